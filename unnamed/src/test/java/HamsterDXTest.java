/*
 * Checks HamsterDX from captured text FIRs: capture runs its main with a seeded finger on the
 * sensor and keeps what it prints. The test stores one FIR under an ID, then searches and compares
 * impressions of the same and of a different finger. It feeds malformed text to check the BSP's
 * error code, and finally checks that Closing clears bsp and the search engine.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import unnamed.HamsterDX;

public class HamsterDXTest {
	/** Runs main with finger seed on the sensor and answers the text FIR it prints. */
	static String capture(int seed) throws Exception {
		Sensor.put(seed);
		// System.out is swapped so that what main prints lands in buf; the finally restores it
		// even if main throws, so later output is printed normally.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			HamsterDX.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	@Test
	public void insertSearchCompare() throws Exception {
		// Two captures with seed 1 give two texts of the same finger, while seed 2 gives a
		// different finger.
		String a = capture(1), a2 = capture(1), b = capture(2);
		HamsterDX h = new HamsterDX();
		h.InserirDigital(7, a);
		assertEquals(7, h.BuscarServidorDigitalId(a2));
		assertEquals(-1, h.BuscarServidorDigitalId(b));
		assertTrue(h.CompararDigital(a, a2));
		assertFalse(h.CompararDigital(a, b));

		// The private BSP is read here so that GetErrorCode can be checked after each malformed
		// input, each of which must leave the unknown-format code.
		NBioBSPJNI bsp = Sensor.get(h, "bsp");
		assertEquals(-1, h.BuscarServidorDigitalId("not a FIR"));
		assertEquals(NBioBSPJNI.ERROR.NBioAPIERROR_UNKNOWN_FORMAT, bsp.GetErrorCode());
		assertFalse(h.CompararDigital(a, "QUJD"));
		assertEquals(NBioBSPJNI.ERROR.NBioAPIERROR_UNKNOWN_FORMAT, bsp.GetErrorCode());
		h.InserirDigital(8, "QUJD");
		assertEquals(NBioBSPJNI.ERROR.NBioAPIERROR_UNKNOWN_FORMAT, bsp.GetErrorCode());

		h.Closing();
		assertNull(Sensor.get(h, "bsp"));
		assertNull(Sensor.get(h, "IndexSearchEngine"));
	}
}
