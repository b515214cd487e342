/*
 * Ends the program when the matching window closes, calling its Closing first because no code
 * after System.exit runs.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioAPI_ANSIMatchingCloseListener extends WindowAdapter {
	final NBioAPI_ANSIMatching matching;

	NBioAPI_ANSIMatchingCloseListener(NBioAPI_ANSIMatching matching) {
		super();
		this.matching = matching;
	}

	/**
	 * Releases the matching window's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.matching.Closing();
		System.exit(0);
	}
}
