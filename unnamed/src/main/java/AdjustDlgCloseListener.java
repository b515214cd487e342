/*
 * Stops the adjust worker when its dialog closes: windowClosing sets StopThread, then waits on the
 * thread so it has ended before the dialog is disposed.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener for AdjustDlg that raises the dialog's StopThread flag on close.
 */
class AdjustDlgCloseListener extends WindowAdapter {
	final AdjustDlg dlg;

	AdjustDlgCloseListener(AdjustDlg dlg) {
		super();
		this.dlg = dlg;
	}

	/**
	 * Only the StopThread flag is changed here.
	 */
	public void windowClosing(WindowEvent e) {
		try {
			if (!this.dlg.StopThread) {
				this.dlg.StopThread = true;
			}
			// Blocks the event thread until RunAdjust notices the flag, which can take one full
			// AdjustDevice pass.
			this.dlg.AT.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
}
