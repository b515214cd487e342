/*
 * Ties the demo window's close button to program exit; Closing must run first, since nothing after
 * System.exit runs.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioAPI_JavaDemoCloseListener extends WindowAdapter {
	final NBioAPI_JavaDemo demo;

	NBioAPI_JavaDemoCloseListener(NBioAPI_JavaDemo demo) {
		super();
		this.demo = demo;
	}

	/**
	 * Releases the demo's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.demo.Closing();
		System.exit(0);
	}
}
