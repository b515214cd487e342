/*
 * Makes binary PGM fingerprint images at the path named by the NBIO_FINGER environment variable,
 * and deletes that file to mean no finger. Tests combine put and lift with reflective get, click
 * and text to drive dialogs by field name, and use until to wait for worker threads.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Test helper: puts a finger on the stand-in sensor (the PGM file that NBIO_FINGER names) or takes
 * it away, and reaches the windows' private components.
 */
class Sensor {
	/**
	 * System.getenv returns null when NBIO_FINGER is unset and new File(null) then throws, so
	 * without that variable this class cannot load and every test that uses it fails.
	 */
	static final File FINGER = new File(System.getenv("NBIO_FINGER"));

	/** Writes a 64x64 image of random 8x8 blocks: the same seed is the same finger. */
	static void write(File f, int seed) throws IOException {
		Random r = new Random(seed);
		byte[] px = new byte[64 * 64];
		int[] block = new int[64];
		for (int i = 0; i < 64; i++)
			block[i] = r.nextInt(256);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				px[y * 64 + x] = (byte) block[(y / 8) * 8 + x / 8];
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Binary PGM header: magic P5, width and height 64, maximum gray 255, followed by 4096
			// raw bytes.
			out.write("P5\n64 64\n255\n".getBytes());
			out.write(px);
		}
	}

	static void put(int seed) throws IOException {
		write(FINGER, seed);
	}

	static void lift() {
		FINGER.delete();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		// Walks up the superclasses so that private fields declared in a parent are found when o
		// is an anonymous subclass, as in several tests.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// A missing name fails the test with an assertion rather than returning null.
		throw new AssertionError("no field " + name);
	}

	static void click(Object o, String button) {
		((AbstractButton) get(o, button)).doClick();
	}

	static String text(Object o, String label) {
		return ((JLabel) get(o, label)).getText();
	}

	/** Waits up to 5 s for a worker thread's result. */
	static boolean until(BooleanSupplier done) throws InterruptedException {
		// 250 tries of 20 ms each give the 5 s limit; the final check reports whether done became
		// true, even if that happened after the last sleep.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
		return done.getAsBoolean();
	}
}
