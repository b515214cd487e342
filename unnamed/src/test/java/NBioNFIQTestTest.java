/*
 * Tests NBioNFIQTest: a capture with a finger must show an NFIQ score from 1 to 5, while with no
 * finger and a timeout of 300 it must show error 268 and no score. After each test the finger is
 * lifted and Closing runs.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class NBioNFIQTestTest {
	NBioNFIQTest dlg = new NBioNFIQTest(new JFrame(), true);

	@After
	public void close() {
		Sensor.lift();
		dlg.Closing();
	}

	@Test
	public void captureShowsTheScoreOrTheTimeoutError() throws Exception {
		Sensor.put(1);
		Sensor.click(dlg, "btnCapture");
		assertTrue(Sensor.text(dlg, "labelNFIQ").matches("NFIQ: [1-5] .*"));

		Sensor.lift();
		NBioBSPJNI bsp = Sensor.get(dlg, "bsp");
		NBioBSPJNI.INIT_INFO_0 info = bsp.new INIT_INFO_0();
		bsp.GetInitInfo(info);
		info.DefaultTimeout = 300;
		bsp.SetInitInfo(info);
		Sensor.click(dlg, "btnCapture");
		assertEquals("NBioBSP Error Occured [268]", Sensor.text(dlg, "labelStatus"));
		assertFalse(Sensor.text(dlg, "labelNFIQ").matches("NFIQ: [1-5] .*"));
	}

	@Test
	public void closingReleasesTheBSP() {
		// The close listener must be registered first, and Closing must leave bsp null.
		assertTrue(dlg.getWindowListeners()[0] instanceof NBioNFIQTestCloseListener);
		dlg.Closing();
		assertNull(Sensor.get(dlg, "bsp"));
	}
}
