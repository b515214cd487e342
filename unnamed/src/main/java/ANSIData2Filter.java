/*
 * A Swing file chooser filter that shows folders and .min minute data files under one description,
 * holding the NBioAPI_ANSIMatching passed to its constructor.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class ANSIData2Filter extends FileFilter {
	final NBioAPI_ANSIMatching matching;

	ANSIData2Filter(NBioAPI_ANSIMatching matching) {
		super();
		this.matching = matching;
	}

	/**
	 * Accepts directories so the chooser can navigate, plus files ending in .min in any letter
	 * case.
	 */
	public boolean accept(File f) {
		if ((f.getName().toLowerCase().endsWith(".min")) || (f.isDirectory()))
			return true;

		return false;
	}

	public String getDescription() {
		return "MIVOVEX minute data";
	}
}
