/*
 * Tests NBioAPI_JavaExportRawToISO with ChooseFile replaced so that it returns finger.iso next to
 * the sensor file. A capture with no finger and a short timeout must report the timeout code. A
 * capture with a finger must write the file, which must start with FIR\0 and whose path and size
 * the status shows. Closing must then release the BSP and the captured FIR handle.
 */
import static org.junit.Assert.*;

import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class NBioAPI_JavaExportRawToISOTest {
	File out = new File(Sensor.FINGER.getParentFile(), "finger.iso");
	NBioAPI_JavaExportRawToISO d = new NBioAPI_JavaExportRawToISO(null, false) {
		File ChooseFile() {
			return out;
		}
	};

	@Test
	public void capturesAndSaves() throws Exception {
		NBioBSPJNI bsp = Sensor.get(d, "bsp");
		NBioBSPJNI.INIT_INFO_0 info = bsp.new INIT_INFO_0();
		bsp.GetInitInfo(info);
		info.DefaultTimeout = 300;
		bsp.SetInitInfo(info);
		Sensor.lift();
		Sensor.click(d, "btnCapture");
		assertEquals("NBioBSP Error Occured [" + NBioBSPJNI.ERROR.NBioAPIERROR_CAPTURE_TIMEOUT + "]",
				Sensor.text(d, "labelStatus"));

		Sensor.put(1);
		Sensor.click(d, "btnCapture");
		byte[] iso = Files.readAllBytes(out.toPath());
		assertEquals("FIR\0", new String(iso, 0, 4));
		assertEquals("Saved " + out.getPath() + " (" + iso.length + " bytes)", Sensor.text(d, "labelStatus"));

		assertTrue(Arrays.stream(d.getWindowListeners()).anyMatch(l -> l instanceof NBioAPI_JavaExportRawToISOCloseListener));
		// The handle is read before Closing so that the handle object can be checked for 0
		// afterwards.
		NBioBSPJNI.FIR_HANDLE h = Sensor.get(d, "hAuditFIR");
		d.Closing();
		assertNull(Sensor.get(d, "bsp"));
		assertEquals(0, h.Handle);
	}
}
