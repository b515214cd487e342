/*
 * Tests NBioScanTestDlg and the dialogs that are handed its opened NBioScanJNI: CaptureDlg,
 * AdjustDlg and CheckFingerDlg. Before each test the finger is lifted, a non-modal dialog opens
 * the default device and its Scan object is kept; after each test the dialog is disposed. Capture,
 * adjust and finger checks run on worker threads, so results are awaited with Sensor.until, and
 * disposing the main dialog must close the device and zero the scanner handle.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioScanJNI;

import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NBioScanTestDlgTest {
	NBioScanTestDlg dlg;
	NBioScanJNI scan;

	@Before
	public void open() {
		Sensor.lift();
		dlg = new NBioScanTestDlg(new JFrame(), false);
		Sensor.click(dlg, "btnOpen");
		scan = Sensor.get(dlg, "Scan");
	}

	@After
	public void close() {
		Sensor.lift();
		dlg.dispose();
	}

	@Test
	public void listsAndOpensDevices() {
		JComboBox combo = Sensor.get(dlg, "comboDevice");
		assertEquals(3, combo.getItemCount());
		assertEquals("SCANF(ID: 1)", combo.getItemAt(2));
		assertTrue(dlg.getTitle().endsWith(scan.GetVersion()));
		assertEquals("NBioScan OpenDevice success", Sensor.text(dlg, "labelStatus"));
		// another device: the open one is closed first
		combo.setSelectedIndex(2);
		Sensor.click(dlg, "btnOpen");
		assertEquals(0x0101, scan.GetOpenedDeviceID());
		assertTrue(Sensor.<javax.swing.JButton>get(dlg, "btnCapture").isEnabled());
	}

	@Test
	public void captureShowsImageAndQualityOrTimeout() throws Exception {
		// The capture dialog is given the main dialog's scanner, so it uses the device already
		// opened.
		CaptureDlg cap = new CaptureDlg(new JFrame(), false, scan);
		Sensor.put(1);
		Sensor.click(cap, "btnCapture");
		// RunCaptureThread goes false when the capture worker ends, and the label text is used as
		// the failure message if Quality is missing.
		assertTrue(Sensor.until(() -> !cap.RunCaptureThread));
		assertTrue(Sensor.text(cap, "labelMsg"), Sensor.text(cap, "labelMsg").contains("Quality"));
		assertNotNull(Sensor.get(Sensor.get(cap, "panelImage"), "Image"));

		NBioScanJNI.INIT_INFO_0 info = scan.new INIT_INFO_0();
		scan.GetInitInfo(info);
		// A timeout of 300 with no finger makes the second capture end with error 268; SetInitInfo
		// must return 0 to show the setting took.
		info.DefaultTimeout = 300;
		assertEquals(0, scan.SetInitInfo(info));
		Sensor.lift();
		Sensor.click(cap, "btnCapture");
		// Right after the click the worker must still be running, so the click returns before the
		// capture ends.
		assertTrue(cap.RunCaptureThread);
		assertTrue(Sensor.until(() -> !cap.RunCaptureThread));
		assertEquals("Capture Error: 268", Sensor.text(cap, "labelMsg"));
		cap.dispose();
	}

	@Test
	public void adjustThenClose() throws Exception {
		AdjustDlg adj = new AdjustDlg(new JFrame(), false, scan);
		assertTrue(adj.getWindowListeners()[0] instanceof AdjustDlgCloseListener);
		Sensor.put(2);
		Sensor.click(adj, "btnStart");
		assertTrue(Sensor.until(() -> Sensor.text(adj, "labelBrightness").startsWith("Brightness")));
		assertNotNull(Sensor.get(Sensor.get(adj, "panelImage"), "Image"));
		// The close listener is called directly to check that it stops the adjust worker AT before
		// the window is disposed.
		adj.getWindowListeners()[0].windowClosing(new WindowEvent(adj, WindowEvent.WINDOW_CLOSING));
		assertFalse(adj.AT.isAlive());
		adj.dispose();
	}

	@Test
	public void checkFinger() throws Exception {
		CheckFingerDlg cf = new CheckFingerDlg(new JFrame(), false, scan);
		Sensor.click(cf, "btnStart");
		Sensor.put(3);
		// The finger goes on after Start, so the worker must notice it arriving and then leaving.
		assertTrue(Sensor.until(() -> Sensor.text(cf, "labelMsg").startsWith(">>")));
		Sensor.lift();
		assertTrue(Sensor.until(() -> Sensor.text(cf, "labelMsg").startsWith("Fingerprint is not")));
		Sensor.click(cf, "btnEnd");
		// The null check lets polling continue while btnStart is not set.
		assertTrue(Sensor.until(() -> Sensor.get(cf, "btnStart") != null
				&& Sensor.<javax.swing.JButton>get(cf, "btnStart").isEnabled()));
		cf.dispose();
	}

	@Test
	public void disposeClosesDevice() {
		assertTrue(Arrays.stream(dlg.getWindowListeners()).anyMatch(l -> l instanceof NBioScanTestDlgCloseListener));
		assertNotEquals(0, scan.GetOpenedDeviceID());
		// Dispose alone, with no Closing call, must release the scanner: Scan becomes null, the
		// native handle 0, and no device stays open.
		dlg.dispose();
		assertNull(Sensor.get(dlg, "Scan"));
		assertEquals(0L, (long) Sensor.get(scan, "m_hNBioScan"));
		assertEquals(0, scan.GetOpenedDeviceID());
	}
}
