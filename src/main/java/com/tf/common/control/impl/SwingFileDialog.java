package com.tf.common.control.impl;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import com.tf.cvcalc.doc.filter.DocumentFilter;

/**
 * The file dialog of the desktop program: a JFileChooser in a modal dialog over the window.
 */
public class SwingFileDialog implements IFileDialog {

	/** Mode: choose a file to open. */
	public static final int OPEN = 0;
	/** Mode: choose a file to save to. */
	public static final int SAVE = 1;

	private final Component owner;
	private final JFileChooser chooser = new JFileChooser();
	private final int mode;
	/**
	 * Starts as CANCEL, so getResult reports a cancel until the dialog has been shown and
	 * approved.
	 */
	private int result = CANCEL;
	private File selected;

	/**
	 * Creates the dialog over a component, with its title and mode (OPEN or SAVE).
	 */
	public SwingFileDialog(Component owner, String title, int mode) {
		this.owner = owner;
		this.mode = mode;
		chooser.setDialogTitle(title);
		chooser.setDialogType(mode == SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
	}

	/** Returns the chooser inside the dialog. */
	public JFileChooser getChooser() {
		return chooser;
	}

	/** {@inheritDoc} */
	public void setFilters(Object[] filters, Object selectedFilter) {
		chooser.resetChoosableFileFilters();
		// Only the open mode offers the accept-all filter. A save always has one of the given
		// types selected.
		chooser.setAcceptAllFileFilterUsed(mode == OPEN);
		for (Object f : filters) {
			// Every filter must be a FileFilter; any other object throws ClassCastException here.
			chooser.addChoosableFileFilter((FileFilter) f);
		}
		chooser.setFileFilter((FileFilter) selectedFilter);
	}

	/**
	 * Returns the description of the chosen file's type: the selected type when the file's extension fits it,
	 * else the first offered type whose extension the file has.
	 */
	public String getSelectedFilter() {
		FileFilter current = chooser.getFileFilter();
		String name = selected == null ? "" : selected.getName();
		// The selected type wins when the name fits it. Otherwise the first fitting type in the
		// offered order wins.
		if (current instanceof DocumentFilter && ((DocumentFilter) current).matches(name)) {
			return current.getDescription();
		}
		for (FileFilter f : chooser.getChoosableFileFilters()) {
			if (f instanceof DocumentFilter && ((DocumentFilter) f).matches(name)) {
				return f.getDescription();
			}
		}
		// When no type fits the name, this still returns the selected type's description, or null
		// when no filter is set.
		return current == null ? null : current.getDescription();
	}

	/** {@inheritDoc} */
	public void setFile(String name) {
		// A bare name is resolved against the folder the chooser currently shows.
		chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
	}

	/** {@inheritDoc} */
	public String getFile() {
		return selected == null ? null : selected.getName();
	}

	/** {@inheritDoc} */
	public void setDirectory(String dir) {
		// A file already chosen keeps its name and moves to the new folder.
		File f = chooser.getSelectedFile();
		chooser.setCurrentDirectory(new File(dir));
		if (f != null) {
			chooser.setSelectedFile(new File(dir, f.getName()));
		}
	}

	/** {@inheritDoc} */
	public String getDirectory() {
		// The result ends with a separator: for /home/u/a.xls it gives "/home/u/".
		return selected == null ? null : selected.getParentFile().getAbsolutePath() + File.separator;
	}

	/** Returns the chosen file, with the extension of the selected type added when it had none. */
	public File getSelectedFile() {
		return selected;
	}

	/**
	 * Shows the chooser, modal, and keeps the chosen file; hiding does nothing, since the dialog closes itself.
	 */
	public void setVisible(boolean b) {
		if (!b) {
			return;
		}
		int r = mode == SAVE ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
		result = r == JFileChooser.APPROVE_OPTION ? OK : CANCEL;
		// Made absolute so the chosen file always has a parent folder for getDirectory.
		selected = result == OK ? chooser.getSelectedFile().getAbsoluteFile() : null;
		// Only a name with no dot gets the type's extension. With extension "xls", "report"
		// becomes "report.xls", but "report.v2" stays as it is.
		if (selected != null && mode == SAVE && selected.getName().indexOf('.') < 0
				&& chooser.getFileFilter() instanceof DocumentFilter) {
			selected = new File(selected.getPath() + "." + ((DocumentFilter) chooser.getFileFilter()).getExtension());
		}
	}

	/** {@inheritDoc} */
	public int getResult() {
		return result;
	}
}
