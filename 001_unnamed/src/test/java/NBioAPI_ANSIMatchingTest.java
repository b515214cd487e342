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
	NBioAPI_ANSIMatching d = new NBioAPI_ANSIMatching(null, false) {
		File ChooseFile(FileFilter filter) {
			filters += filter.getClass().getName() + ";";
			return next;
		}
	};

	/** An ANSI INCITS 378 record of one view with 20 minutiae drawn from seed. */
	static File min(int seed) throws Exception {
		Random r = new Random(seed);
		ByteBuffer b = ByteBuffer.allocate(26 + 20 * 6);
		b.put("FMR\0 20\0".getBytes()).putShort((short) 146).putShort((short) 0)
				.putShort((short) 64).putShort((short) 64).putShort((short) 197)
				.putShort((short) 197).put((byte) 1).put((byte) 0);
		b.put((byte) 0).put((byte) 0).put((byte) 80).put((byte) 20);
		for (int i = 0; i < 20; i++)
			b.putShort((short) (1 << 14 | r.nextInt(64))).putShort((short) r.nextInt(64))
					.put((byte) r.nextInt(180)).put((byte) 60);
		return write(b.array());
	}

	static File write(byte[] data) throws Exception {
		File f = File.createTempFile("ansi", ".min");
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
		File a = min(1);
		load("btnANSIData1", a);
		load("btnANSIData2", a);
		Sensor.click(d, "btnMatch");
		assertEquals("Match: the same finger", Sensor.text(d, "labelStatus"));
		load("btnANSIData2", min(2));
		Sensor.click(d, "btnMatch");
		assertEquals("No match: different fingers", Sensor.text(d, "labelStatus"));
		assertEquals("NBioAPI_ANSIMatching$5;NBioAPI_ANSIMatching$6;NBioAPI_ANSIMatching$6;", filters);

		load("btnANSIData1", write("not minutiae data".getBytes()));
		assertEquals("NBioBSP Error Occured [" + NBioBSPJNI.ERROR.NBioAPIERROR_UNKNOWN_FORMAT + "]",
				Sensor.text(d, "labelStatus"));

		assertTrue(Arrays.stream(d.getWindowListeners()).anyMatch(l -> l instanceof NBioAPI_ANSIMatching$1));
		NBioBSPJNI.FIR_HANDLE h = Sensor.get(d, "hANSIFIR2");
		d.Closing();
		assertNull(Sensor.get(d, "bsp"));
		assertEquals(0, h.Handle);
	}
}
