/*
 * Window listener that, when the user closes the NBioScanTestDlg window it holds, disposes that
 * dialog and then ends the whole process.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioScanTestDlgCloseListener extends WindowAdapter {
	final NBioScanTestDlg dlg;

	NBioScanTestDlgCloseListener(NBioScanTestDlg dlg) {
		super();
		this.dlg = dlg;
	}

	/**
	 * Disposes the dialog before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.dlg.dispose();
		System.exit(0);
	}
}
