/*
 * File-chooser filter used when saving a file: folders and any name ending in .wsq pass, the name
 * being lowered first, and getDescription gives the label the chooser shows.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class WSQSaveFilter extends FileFilter {
	final NBioAPI_WSQDemo demo;

	WSQSaveFilter(NBioAPI_WSQDemo demo) {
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
