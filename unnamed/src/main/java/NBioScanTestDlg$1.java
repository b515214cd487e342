import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioScanTestDlg$1 extends WindowAdapter {
	final NBioScanTestDlg dlg;

	NBioScanTestDlg$1(NBioScanTestDlg dlg) {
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
