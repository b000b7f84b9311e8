package com.tf.calc.view.action;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcOpenTask;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.filter.FilterOption;
import com.tf.cvcalc.view.BookFrame;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

/**
 * Opens a file by its path (from the recent files list or the command line), or brings its window to the front
 * when it is open already.
 */
public final class FileOpenAction {

	/** The shared instance. */
	public static final FileOpenAction INSTANCE = new FileOpenAction();

	private FileOpenAction() {
	}

	/**
	 * Opens the file at a path from a window (null when there is none yet); an open file's window is activated.
	 */
	public void openFile(BookFrame window, String path) {
		CalcApplication app = CalcApplication.getInstance();
		// An open file is not opened a second time; its window is found again by file name.
		if (isOpened(path, app)) {
			activateDocument(new File(path).getName(), app);
			return;
		}
		XFile file = new XFile(path);
		try {
			XFUtil.openFile(window, file);
		} catch (IOException e) {
			com.tf.cvcalc.view.ViewUtils.showMessage("Cannot find the file " + path + ".", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CalcOpenTask task = new CalcOpenTask(window, null, new FilterOption(), false);
		task.setFile(file);
		// Runs on the calling thread, because run() is called directly.
		task.run();
	}

	/** Tells whether a window shows the file at a path. */
	public static boolean isOpened(String path, com.tf.cvcalc.view.CalcApplication application) {
		return find(path, false) != null;
	}

	/** Brings the window of the file with a name (or path) to the front and makes it active. */
	public static void activateDocument(String name, com.tf.cvcalc.view.CalcApplication application) {
		CalcBookFrame f = find(name, true);
		if (f != null) {
			f.toFront();
			f.requestFocus();
			CalcApplication.getInstance().setActiveFrame(f);
		}
	}

	/** Returns the window whose book's path is the path (or whose file name is the name), or null. */
	private static CalcBookFrame find(String path, boolean byName) {
		// Paths are compared in absolute form; names are compared by their last element only.
		String target = byName ? new File(path).getName() : new File(path).getAbsolutePath();
		for (CalcBookFrame f : CalcApplication.getInstance().getFrames()) {
			String p = f.getBook().getProperties().getString("String Path", "");
			String key = byName ? new File(p).getName() : new File(p).getAbsolutePath();
			// A book without a path gives "", and a path with no directory part has a null parent,
			// so such books never match.
			if (new File(p).getParentFile() != null && key.equals(target)) {
				return f;
			}
		}
		return null;
	}
}
