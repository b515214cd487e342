/*
 * Drives NBioAPI_ANSIMatching without a file dialog: the anonymous subclass answers ChooseFile
 * with the file set in next and logs each filter's class name, so the test can check which filter
 * each button used. min builds minutiae records from a seed, and load picks one through a button.
 * The test checks the match results, an import error, and that Closing releases the BSP and the
 * second FIR handle.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class NBioAPI_ANSIMatchingTest {
	File next;
	String filters = "";
	/**
	 * Filter class names are joined with ';' in call order, so three loads into the second slot
	 * append the same name three times.
	 */
	NBioAPI_ANSIMatching d = new NBioAPI_ANSIMatching(null, false) {
		File ChooseFile(FileFilter filter) {
			filters += filter.getClass().getName() + ";";
			return next;
		}
	};

	/**
	 * An ANSI INCITS 378-2004 record of two views of 15 minutiae drawn from seed, each moved by up
	 * to 2 pixels with shift, as another impression of the finger.
	 */
	static File min(int seed, boolean shift) throws Exception {
		// r fixes which minutiae the finger has, and s, with its own seed, gives each point's
		// offset, so shift moves the points without changing which points are drawn.
		Random r = new Random(seed), s = new Random(-seed);
		// 222 bytes is the whole record, a length that is also written into the header: each view
		// takes 4 bytes, 15 minutiae of 6 bytes and 4 closing bytes, so two views take 2*(4+90+4)
		// = 196, leaving 26 for the header.
		ByteBuffer b = ByteBuffer.allocate(222);
		b.put("FMR\0 20\0".getBytes()).putShort((short) 222).putInt(0x00330001).putShort((short) 0x1234)
				.putShort((short) 256).putShort((short) 360).putShort((short) 197)
				.putShort((short) 197).put((byte) 2).put((byte) 0);
		for (int v = 0; v < 2; v++) {
			b.put((byte) 1).put((byte) v).put((byte) 80).put((byte) 15);
			for (int i = 0; i < 15; i++) {
				// d lies in -2..2 and is added to x but subtracted from y, so each point moves by
				// at most 2 pixels on each axis.
				int d = shift ? s.nextInt(5) - 2 : 0;
				// 1 << 14 sets a high bit above the x coordinate; x ranges from 1 to 3+249+2 = 254
				// and y from 1 to 3+353+2 = 358.
				b.putShort((short) (1 << 14 | 3 + r.nextInt(250) + d)).putShort((short) (3 + r.nextInt(354) - d))
						.put((byte) r.nextInt(180)).put((byte) 60);
			}
			b.putShort((short) 2).putShort((short) -1);
		}
		return write(b.array());
	}

	static File write(byte[] data) throws Exception {
		File f = File.createTempFile("ansi", ".min");
		// deleteOnExit removes the temp file when the JVM ends, so repeated runs leave no files
		// behind.
		f.deleteOnExit();
		Files.write(f.toPath(), data);
		return f;
	}

	void load(String button, File f) {
		next = f;
		Sensor.click(d, button);
	}

	@Test
	public void importsAndMatches() throws Exception {
		File a = min(1, false);
		load("btnANSIData1", a);
		// The same record, a shifted impression of seed 1, and seed 2: the first two must match,
		// the third must not.
		File[] second = { a, min(1, true), min(2, false) };
		for (int i = 0; i < second.length; i++) {
			load("btnANSIData2", second[i]);
			Sensor.click(d, "btnMatch");
			assertEquals(i < 2 ? "Match: the same finger" : "No match: different fingers",
					Sensor.text(d, "labelStatus"));
		}
		assertEquals("ANSIData1Filter;" + "ANSIData2Filter;".repeat(3), filters);

		// Bytes that are not a minutiae record must put the BSP's unknown-format code into the
		// status label.
		load("btnANSIData1", write("not minutiae data".getBytes()));
		assertEquals("NBioBSP Error Occured [" + NBioBSPJNI.ERROR.NBioAPIERROR_UNKNOWN_FORMAT + "]",
				Sensor.text(d, "labelStatus"));

		assertTrue(Arrays.stream(d.getWindowListeners()).anyMatch(l -> l instanceof NBioAPI_ANSIMatchingCloseListener));
		// The handle is kept before Closing so that the handle object itself can be checked for 0
		// afterwards.
		NBioBSPJNI.FIR_HANDLE h = Sensor.get(d, "hANSIFIR2");
		d.Closing();
		assertNull(Sensor.get(d, "bsp"));
		assertEquals(0, h.Handle);
	}
}
