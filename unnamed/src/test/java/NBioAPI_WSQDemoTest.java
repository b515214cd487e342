/*
 * Tests NBioAPI_WSQDemo by calling its capture, save and open methods directly instead of through
 * buttons: a saved capture must reopen as a 64x64 image with a picture in the panel, and bytes
 * that are not WSQ must show error 5. Closing must leave bsp null.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class NBioAPI_WSQDemoTest {
	NBioAPI_WSQDemo dlg = new NBioAPI_WSQDemo(new JFrame(), true);

	@After
	public void close() {
		Sensor.lift();
		dlg.Closing();
	}

	@Test
	public void savedWsqOpensAtItsSizeAndOtherDataIsRefused() throws Exception {
		File wsq = File.createTempFile("finger", ".wsq");
		wsq.deleteOnExit();
		Sensor.put(1);
		assertTrue(dlg.CaptureWsq());
		dlg.SaveWsq(wsq);
		dlg.OpenWsq(wsq);
		// 64 by 64 is the size of the image that Sensor writes.
		assertEquals("Width: 64, Height: 64", Sensor.text(dlg, "labelSize"));
		assertNotNull(((NFingerPanel) Sensor.get(dlg, "panelImage")).Image);

		Files.write(wsq.toPath(), "not WSQ".getBytes());
		dlg.OpenWsq(wsq);
		assertEquals("NBioBSP Error Occured [5]", Sensor.text(dlg, "labelStatus"));
	}

	@Test
	public void closingReleasesTheBSP() {
		assertTrue(dlg.getWindowListeners()[0] instanceof NBioAPI_WSQDemoCloseListener);
		dlg.Closing();
		assertNull(Sensor.get(dlg, "bsp"));
	}
}
