/*
 * Ends the program when the search window closes, after Closing has released the engine, device
 * and BSP, since nothing runs after System.exit.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NBioAPI_JavaIndexSearchCloseListener extends WindowAdapter {
	final NBioAPI_JavaIndexSearch search;

	NBioAPI_JavaIndexSearchCloseListener(NBioAPI_JavaIndexSearch search) {
		super();
		this.search = search;
	}

	/**
	 * Releases the search window's resources before ending the process with status 0.
	 */
	public void windowClosing(WindowEvent e) {
		this.search.Closing();
		System.exit(0);
	}
}
