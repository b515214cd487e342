/*
 * Tests NBioAPI_JavaEnrollExample, whose window opens the device on construction and attaches an
 * anonymous window listener. With a short BSP timeout and no finger, the test checks the messages
 * for enrolling with nothing captured and for a timed-out capture. Each finger button then
 * captures a distinct seeded finger, the enroll FIR is built from all ten, and verification
 * accepts one of those fingers and rejects a finger that was never enrolled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import unnamed.NBioAPI_JavaEnrollExample;

public class NBioAPI_JavaEnrollExampleTest {
	@Test
	public void enrollTenFingersAndVerify() throws Exception {
		NBioAPI_JavaEnrollExample w = new NBioAPI_JavaEnrollExample();
		assertEquals("Device open success", Sensor.text(w, "m_labelResult"));
		// The listener is found by its generated class name, which is that of the first anonymous
		// class in NBioAPI_JavaEnrollExample.
		assertTrue(Arrays.stream(w.getWindowListeners())
				.anyMatch(l -> l.getClass().getName().equals("unnamed.NBioAPI_JavaEnrollExample$1")));
		NBioBSPJNI bsp = Sensor.get(w, "m_bsp");
		NBioBSPJNI.INIT_INFO_0 info = bsp.new INIT_INFO_0();
		bsp.GetInitInfo(info);
		// The short timeout keeps the no-finger captures below from waiting the full default time.
		info.DefaultTimeout = 300;
		bsp.SetInitInfo(info);

		Sensor.lift();
		Sensor.click(w, "m_btnCreateEnrollFIR");
		assertEquals("No finger was captured", Sensor.text(w, "m_labelResult"));
		Sensor.click(w, "m_btnFingerR1");
		assertEquals("NBioBSP Error Occured [" + NBioBSPJNI.ERROR.NBioAPIERROR_CAPTURE_TIMEOUT + "]",
				Sensor.text(w, "m_labelResult"));

		String[] fingers = { "R5", "R4", "R3", "R2", "R1", "L1", "L2", "L3", "L4", "L5" };
		for (int i = 0; i < fingers.length; i++) {
			Sensor.put(i + 1);
			Sensor.click(w, "m_btnFinger" + fingers[i]);
			assertEquals("Capture success", Sensor.text(w, "m_labelResult"));
		}
		Sensor.click(w, "m_btnCreateEnrollFIR");
		assertEquals("Finger count : 10", Sensor.text(w, "m_labelResult"));

		// Seed 7 was put under L2, the seventh button, so it must verify; seed 42 was never
		// enrolled, so it must fail.
		Sensor.put(7);
		Sensor.click(w, "m_btnVerify");
		assertEquals("Verify success", Sensor.text(w, "m_labelResult"));
		Sensor.put(42);
		Sensor.click(w, "m_btnVerify");
		assertEquals("Verify failed", Sensor.text(w, "m_labelResult"));
		w.dispose();
		bsp.dispose();
	}
}
