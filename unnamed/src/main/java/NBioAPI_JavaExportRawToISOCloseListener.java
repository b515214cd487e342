/*
 * Ends the program when the export window closes; Closing runs first so the handles, device and
 * BSP are released before System.exit.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioAPI_JavaExportRawToISOCloseListener extends WindowAdapter {
	final NBioAPI_JavaExportRawToISO iso;

	NBioAPI_JavaExportRawToISOCloseListener(NBioAPI_JavaExportRawToISO iso) {
		super();
		this.iso = iso;
	}

	/**
	 * Releases the export window's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.iso.Closing();
		System.exit(0);
	}
}
