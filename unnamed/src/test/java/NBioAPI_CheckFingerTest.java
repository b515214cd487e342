/*
 * Tests NBioAPI_CheckFinger on a modal dialog built over a new frame: listing and opening devices,
 * the finger-check worker that tracks the sensor, and Closing, which must stop that worker and
 * drop the BSP. After each test the finger is lifted and Closing is called, so no worker outlives
 * its test.
 */
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class NBioAPI_CheckFingerTest {
	NBioAPI_CheckFinger dlg = new NBioAPI_CheckFinger(new JFrame(), true);

	@After
	public void close() {
		Sensor.lift();
		dlg.Closing();
	}

	@Test
	public void startListsVersionAndDevicesAndOpensEach() {
		assertTrue(dlg.getTitle().endsWith("BSP version: 1.0000"));
		JComboBox combo = Sensor.get(dlg, "comboDevice");
		assertEquals(3, combo.getItemCount());
		assertEquals("SCANF(ID: 1)", combo.getItemAt(2));
		// Each of the three devices must open in turn; the last one, the SCANF entry, leaves
		// openedDevice at 0x101.
		for (int i = 0; i < 3; i++) {
			combo.setSelectedIndex(i);
			Sensor.click(dlg, "btnOpen");
			assertEquals("NBioBSP OpenDevice success", Sensor.text(dlg, "labelStatus"));
		}
		assertEquals(0x101, (short) Sensor.get(dlg, "openedDevice"));
	}

	@Test
	public void checkFingerFollowsTheFingerUntilStopped() throws Exception {
		Sensor.click(dlg, "btnOpen");
		Sensor.click(dlg, "btnStartCheckFinger");
		Sensor.put(1);
		// The worker updates the label on its own thread, so until polls for up to 5 s instead of
		// checking once.
		assertTrue(Sensor.until(() -> Sensor.text(dlg, "labelFinger").contains("Finger Exist")));
		Sensor.lift();
		assertTrue(Sensor.until(() -> Sensor.text(dlg, "labelFinger").contains("not Exist")));
		Sensor.click(dlg, "btnStopCheckFinger");
		// Stopping must both end the thread and enable the start button again.
		assertFalse(((Thread) Sensor.get(dlg, "CheckThread")).isAlive());
		assertTrue(((javax.swing.JButton) Sensor.get(dlg, "btnStartCheckFinger")).isEnabled());
	}

	@Test
	public void closingStopsTheWorkerAndReleasesTheBSP() {
		Sensor.click(dlg, "btnOpen");
		Sensor.click(dlg, "btnStartCheckFinger");
		dlg.Closing();
		assertFalse(((Thread) Sensor.get(dlg, "CheckThread")).isAlive());
		assertNull(Sensor.get(dlg, "bsp"));
	}
}
