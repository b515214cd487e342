/*
 * Ends the program when the WSQ window closes; Closing must come first, as nothing runs after
 * System.exit.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioAPI_WSQDemoCloseListener extends WindowAdapter {
	final NBioAPI_WSQDemo demo;

	NBioAPI_WSQDemoCloseListener(NBioAPI_WSQDemo demo) {
		super();
		this.demo = demo;
	}

	/**
	 * Releases the WSQ demo's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.demo.Closing();
		System.exit(0);
	}
}
