package com.tf.calc.view;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.BookDocument;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.filter.DocumentFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.FilterOption;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.doc.filter.TemplateSource;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.OpenTask;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.io.XFile;

/**
 * Opens a file: reads it with the importer of its type and shows the book in a new window; a window that still
 * holds its untouched new book gives way to it. A file that cannot be read is reported once.
 */
public class CalcOpenTask implements OpenTask {

	private final BookFrame frame;
	private final FilterOption option;
	private final boolean keepWindow;
	private XFile file;
	private boolean loaded;

	/**
	 * Creates the task for a window, the chosen file type (may be null), the import options and whether the
	 * window's book must stay open.
	 */
	public CalcOpenTask(BookFrame frame, DocumentFilter filter, FilterOption option, boolean keepWindow) {
		this.frame = frame;
		// A null option becomes the defaults, so the importer always gets one.
		this.option = option == null ? new FilterOption() : option;
		this.keepWindow = keepWindow;
	}

	/** {@inheritDoc} */
	public void setFile(XFile file) {
		this.file = file;
	}

	/** {@inheritDoc} */
	public boolean isLoaded() {
		return loaded;
	}

	/** Reads the file and shows its book. */
	public void run() {
		// This is reset first so that a failed run reports not loaded.
		loaded = false;
		ImportFilterFactory factory = (ImportFilterFactory) CalcApplication.getInstance().get("importFilterFactory");
		String name = file.getName();
		// The importer is picked by the file's name, not by its content.
		ImportFilter importer = factory.createFilter(ImportFilterFactory.getFilterId(name));
		importer.setOption(option);
		importer.setSource(new TemplateSource(file));
		try {
			importer.doImport();
		} catch (IOException e) {
			// A read failure is shown and ends the run: loaded stays false, and no window opens or
			// closes.
			ViewUtils.showMessage("Cannot open " + name + ": it is not a spreadsheet file this program can read.", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CalcBook book = importer.getResult();
		File f = file.getFile().getAbsoluteFile();
		int id = exportId(name);
		for (int i = 0; i < book.getSheetCount(); i++) {
			// exportId treats every name not ending in .csv, .txt or .xlt as XLS, so the sheets of
			// "book.xlsx" also get type 2.
			book.getSheet(i).setFilterType(id == ExportFilterFactory.XLS || id == ExportFilterFactory.XLT ? 2 : 0);
		}
		BookDocument doc = new BookDocument(book);
		doc.setProperty("String Path", f.getPath());
		doc.setProperty("int FilterID", Integer.valueOf(id));
		doc.setProperty("xfile", new XFile(f.getPath()));
		doc.setProperty("boolean ReadOnly", Boolean.valueOf(!f.canWrite()));
		// The window must be a CalcBookFrame or null; any other kind throws ClassCastException
		// here.
		CalcBookFrame old = (CalcBookFrame) frame;
		// Replacement is decided before the new window opens, and the old window closes only after
		// the book is shown.
		boolean replace = !keepWindow && old != null && isUntouched(old);
		show(doc);
		if (replace) {
			CalcApplication.getInstance().closeWindow(old);
		}
		RecentFiles.add(f.getPath());
		loaded = true;
	}

	/** Shows a book read from a file in a new window, titled with the file's name, and returns the window. */
	public static CalcBookFrame show(BookDocument doc) {
		return CalcApplication.getInstance().openWindow(doc.getBook());
	}

	/** Returns the filter id a file is saved back with, by its extension. */
	static int exportId(String name) {
		// Locale.US keeps the lowercasing independent of the default locale, so "DATA.CSV" maps to
		// CSV.
		String n = name.toLowerCase(Locale.US);
		return n.endsWith(".csv") ? ExportFilterFactory.CSV : n.endsWith(".txt") ? ExportFilterFactory.TEXT
				: n.endsWith(".xlt") ? ExportFilterFactory.XLT : ExportFilterFactory.XLS;
	}

	/** Tells whether a window holds a new book nobody changed (never saved, not modified, no cells). */
	static boolean isUntouched(CalcBookFrame f) {
		CalcBook b = f.getBook();
		// A stored path with a folder means the book was saved, so the window is not untouched.
		if (b.isModified() || new File(b.getProperties().getString("String Path", "")).getParentFile() != null) {
			return false;
		}
		for (int i = 0; i < b.getSheetCount(); i++) {
			// One stored cell on any sheet is enough to keep the window.
			if (b.getSheet(i).getCellStore().size() > 0) {
				return false;
			}
		}
		return true;
	}
}
