import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CaptureDlgCloseListener extends WindowAdapter {
	final CaptureDlg dlg;

	CaptureDlgCloseListener(CaptureDlg dlg) {
		super();
		this.dlg = dlg;
	}

	/**
	 * Runs before JDialog applies its close operation: 0 keeps the window open while capture runs,
	 * 2 disposes it.
	 */
	public void windowClosing(WindowEvent e) {
		if (!this.dlg.RunCaptureThread)
			this.dlg.setDefaultCloseOperation(2);
		else
			this.dlg.setDefaultCloseOperation(0);
	}
}
