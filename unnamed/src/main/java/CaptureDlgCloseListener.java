/*
 * Keeps a capture dialog open while its capture flag is set and lets it be disposed otherwise, by
 * setting the close operation just before Swing applies it.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

class CaptureDlgCloseListener extends WindowAdapter {
	final CaptureDlg dlg;

	CaptureDlgCloseListener(CaptureDlg dlg) {
		super();
		this.dlg = dlg;
	}

	/**
	 * Runs before JDialog applies its close operation, so the window stays open while capture runs
	 * and is disposed otherwise.
	 */
	public void windowClosing(WindowEvent e) {
		// The flag is read on each close attempt, so the choice follows its value at that moment.
		if (!this.dlg.RunCaptureThread)
			this.dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		else
			this.dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
