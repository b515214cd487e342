import java.io.File;

import javax.swing.filechooser.FileFilter;

class NBioAPI_WSQDemo$9 extends FileFilter {
	final NBioAPI_WSQDemo demo;

	NBioAPI_WSQDemo$9(NBioAPI_WSQDemo demo) {
		super();
		this.demo = demo;
	}

	/**
	 * Accepts directories so the chooser can navigate, plus .wsq files in any letter case.
	 */
	public boolean accept(File f) {
		if ((f.getName().toLowerCase().endsWith(".wsq")) || (f.isDirectory()))
			return true;

		return false;
	}

	public String getDescription() {
		return "MIVOVEX WSQ data";
	}
}
