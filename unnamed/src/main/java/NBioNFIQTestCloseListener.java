/*
 * Ends the program when the test window closes, after Closing has released the device and BSP.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioNFIQTestCloseListener extends WindowAdapter {
	final NBioNFIQTest test;

	NBioNFIQTestCloseListener(NBioNFIQTest test) {
		super();
		this.test = test;
	}

	/**
	 * Releases the test window's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.test.Closing();
		System.exit(0);
	}
}
