/*
 * Tests NBioAPI_JavaIndexSearch: register puts a seeded finger on the sensor, types an ID and
 * presses Register, and Identify must return the ID of the finger on the sensor. After each test
 * the finger is lifted and Closing runs; the second test checks that Closing zeroes the search
 * engine's native handle and drops the BSP.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class NBioAPI_JavaIndexSearchTest {
	NBioAPI_JavaIndexSearch dlg = new NBioAPI_JavaIndexSearch(new JFrame(), true);

	@After
	public void close() {
		Sensor.lift();
		dlg.Closing();
	}

	void register(int seed, String id) throws Exception {
		Sensor.put(seed);
		((JTextField) Sensor.get(dlg, "textID")).setText(id);
		Sensor.click(dlg, "btnRegister");
	}

	@Test
	public void identifiesARegisteredFingerAndNoOther() throws Exception {
		register(1, "7");
		assertEquals("Registered ID: 7, SampleCount: 1", Sensor.text(dlg, "labelResult"));
		register(2, "8");
		Sensor.put(1);
		Sensor.click(dlg, "btnIdentify");
		assertEquals("Identified ID: 7", Sensor.text(dlg, "labelResult"));
		// Seed 3 was never registered, so both the result label and the status error must show a
		// failed search.
		Sensor.put(3);
		Sensor.click(dlg, "btnIdentify");
		assertEquals("No user matched", Sensor.text(dlg, "labelResult"));
		assertEquals("NBioBSP Error Occured [512]", Sensor.text(dlg, "labelStatus"));
	}

	@Test
	public void closingReleasesTheEngineAndTheBSP() {
		// The close listener must be the first window listener the dialog registers.
		assertTrue(dlg.getWindowListeners()[0] instanceof NBioAPI_JavaIndexSearchCloseListener);
		NBioBSPJNI.IndexSearch engine = Sensor.get(dlg, "engine");
		dlg.Closing();
		assertEquals(0L, (long) Sensor.get(engine, "m_hIndexSearch"));
		assertNull(Sensor.get(dlg, "bsp"));
	}
}
