package com.tf.calc.view;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.ValueObject;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.ViewUtils;

/**
 * Writes a prepared export (start runs it in the background, run on the calling thread); a save that is not
 * silent then makes the file the book's file: path, filter, title, saved state and recent files.
 */
public class ExportThread extends Thread {

	private final BookFrame frame;
	private final ExportFilter exporter;
	private final ExportInfo info;
	private final boolean silent;

	/**
	 * Prepares the writing of an export for a window.
	 */
	public ExportThread(BookFrame frame, ExportFilter exporter, ExportInfo info, boolean silent) {
		super("export " + info.getFile().getName());
		this.frame = frame;
		this.exporter = exporter;
		this.info = info;
		this.silent = silent;
	}

	/** Writes the file, then records it or tells the user it failed. */
	public void run() {
		try {
			// The write holds the book's lock, so other code that synchronizes on the book waits
			// until the file is complete.
			synchronized (info.getBook()) {
				exporter.export();
			}
		} catch (final IOException e) {
			// A failure is reported on the event thread, and the return skips saved(), so the book
			// keeps its former path, filter and modified state.
			later(new Runnable() {
				public void run() {
					ViewUtils.showMessage("The file " + info.getFile().getPath() + " could not be saved: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
				}
			});
			return;
		}
		// A silent export writes the file only; the book's path, title and saved state stay as
		// they were.
		if (!silent) {
			later(new Runnable() {
				public void run() {
					saved();
				}
			});
		}
	}

	/**
	 * Runs the task at once when already on the event dispatch thread, otherwise queues it there,
	 * so Swing and book state is only touched on that thread.
	 */
	private static void later(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	/** Makes the written file the book's file. */
	private void saved() {
		CalcBook book = info.getBook();
		ValueObject p = book.getProperties();
		String path = info.getFile().getFile().getAbsolutePath();
		p.put("String Path", path);
		p.put("int FilterID", Integer.valueOf(info.getFilterId()));
		p.put("xfile", info.getFile());
		p.put("boolean ReadOnly", Boolean.FALSE);
		int id = info.getFilterId();
		for (int i = 0; i < book.getSheetCount(); i++) {
			// Every sheet gets the same filter type: 2 after XLS or XLT, 0 after any other filter.
			book.getSheet(i).setFilterType(id == ExportFilterFactory.XLS || id == ExportFilterFactory.XLT ? 2 : 0);
		}
		// Cleared only after the properties point to the new file.
		book.setModified(false);
		RecentFiles.add(path);
		if (frame instanceof CalcBookFrame) {
			((CalcBookFrame) frame).setBookName(info.getFile().getName());
		}
	}
}
