/*
 * Tests NBioAPI_JavaDemo, opening a device before each test and calling Closing after it. It
 * covers reading and writing init settings, enrolling and verifying in each of the three FIR
 * forms, capture followed by verify-match, the version menu item, and that Closing frees the
 * stored FIR handle and the BSP. The text of labelStatus is the result checked throughout.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NBioAPI_JavaDemoTest {
	NBioAPI_JavaDemo d;

	@Before
	public void open() {
		// Lifting first makes sure no finger from an earlier test is on the sensor when the dialog
		// opens.
		Sensor.lift();
		d = new NBioAPI_JavaDemo(null, true);
		Sensor.click(d, "btnOpen");
	}

	@After
	public void close() {
		d.Closing();
	}

	String status() {
		return Sensor.text(d, "labelStatus");
	}

	JTextField edit(String name) {
		return Sensor.get(d, name);
	}

	@Test
	public void startOpenGetSetInitInfo() {
		assertEquals("NBioAPI_JavaDemo BSP version: 1.0000", d.getTitle());
		assertEquals(3, ((JComboBox) Sensor.get(d, "comboDevice")).getItemCount());
		assertEquals("NBioBSP OpenDevice success", status());
		Sensor.click(d, "btnGet");
		assertEquals("10000", edit("editDTimeout").getText());
		assertEquals("2", edit("editSPFinger").getText());
		JComboBox level = Sensor.get(d, "comboSLevel");
		assertEquals("5", level.getSelectedItem());

		// A value of 5 in editSPFinger must be refused with error 6, while 4 together with level
		// index 8 is accepted.
		edit("editSPFinger").setText("5");
		Sensor.click(d, "btnSet");
		assertEquals("NBioBSP Error Occured [6]", status());
		edit("editSPFinger").setText("4");
		level.setSelectedIndex(8);
		Sensor.click(d, "btnSet");
		assertEquals("NBioBSP SetInitInfo success", status());
		// The fields are cleared before Get so that the values shown afterwards come back from the
		// BSP, not from what was left in the dialog; index 8 reads back as "9".
		edit("editSPFinger").setText("");
		level.setSelectedIndex(0);
		Sensor.click(d, "btnGet");
		assertEquals("4", edit("editSPFinger").getText());
		assertEquals("9", level.getSelectedItem());
	}

	@Test
	public void enrollVerifyInEachForm() throws Exception {
		// Each pair names the radio button for a form and the field that holds an enrolled FIR of
		// that form.
		String[][] forms = { { "rbtnHFIR", "hSavedFIR" }, { "rbtnBFIR", "fullSavedFIR" },
				{ "rbtnTFIR", "textSavedFIR" } };
		for (String[] f : forms) {
			Sensor.click(d, f[0]);
			edit("editPayload").setText("user " + f[0]);
			Sensor.put(1);
			Sensor.click(d, "btnEnroll");
			assertEquals("NBioBSP Enroll success", status());
			// After enrolling, only the field for the chosen form may hold a FIR; the others stay
			// null.
			for (String[] g : forms)
				assertEquals(g == f, Sensor.get(d, g[1]) != null);
			Sensor.click(d, "btnVerify");
			assertEquals("Verify success, payload: user " + f[0], status());
			// Seed 2 is a different finger, so verifying it against the seed-1 enrollment must
			// fail.
			Sensor.put(2);
			Sensor.click(d, "btnVerify");
			assertEquals("Verify failed", status());
		}
	}

	@Test
	public void captureVerifyMatch() throws Exception {
		edit("editPayload").setText("alice");
		Sensor.put(1);
		Sensor.click(d, "btnEnroll");
		Sensor.click(d, "btnCapture");
		assertEquals("NBioBSP Capture success", status());
		Sensor.click(d, "btnVerifyMatch");
		assertEquals("Verify match success, payload: alice", status());
		Sensor.put(2);
		Sensor.click(d, "btnCapture");
		Sensor.click(d, "btnVerifyMatch");
		assertEquals("Verify match failed", status());

		// Get first loads the current settings into the fields, so Set changes only the timeout,
		// to 300.
		Sensor.click(d, "btnGet");
		edit("editDTimeout").setText("300");
		Sensor.click(d, "btnSet");
		// With no finger on the sensor, the capture must end after the short timeout with error
		// 268 instead of waiting the 10000 read earlier.
		Sensor.lift();
		Sensor.click(d, "btnCapture");
		assertEquals("NBioBSP Error Occured [268]", status());
	}

	@Test
	public void menuShowsVersion() {
		Sensor.click(d, "jMenuItem1");
		assertEquals("NBioBSP version: 1.0000", status());
	}

	@Test
	public void closingReleasesBSP() throws Exception {
		assertTrue(Arrays.stream(d.getWindowListeners()).anyMatch(l -> l instanceof NBioAPI_JavaDemoCloseListener));
		Sensor.put(1);
		Sensor.click(d, "btnEnroll");
		// The handle is kept so that it can be checked for 0 after Closing releases it.
		NBioBSPJNI.FIR_HANDLE h = Sensor.get(d, "hSavedFIR");
		assertNotEquals(0, h.Handle);
		d.Closing();
		assertEquals(0, h.Handle);
		assertNull(Sensor.get(d, "bsp"));
	}
}
