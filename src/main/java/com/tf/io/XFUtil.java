package com.tf.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.SheetView;

/**
 * The program's access to document files: which files are open, checks before reading and writing, and saving a
 * window's book to a path.
 */
public final class XFUtil {

	/**
	 * Holds canonical paths, so two spellings of the same file count once; every access
	 * synchronizes on the set.
	 */
	private static final Set<String> OPEN = new HashSet<String>();

	private XFUtil() {
	}

	/**
	 * Registers a file a window opens: it must exist and be readable; it joins the open files.
	 */
	public static void openFile(BookFrame frame, XFile file) throws IOException {
		File f = file.getFile();
		// isFile is false for a directory as well as for a missing file.
		if (!f.isFile()) {
			throw new FileNotFoundException(f.getPath());
		}
		if (!f.canRead()) {
			throw new IOException("Cannot read " + f.getPath());
		}
		synchronized (OPEN) {
			// getCanonicalPath may throw IOException; the file then does not join the open files.
			OPEN.add(f.getCanonicalPath());
		}
	}

	/** Removes a file from the open files when its window lets it go. */
	public static void releaseFile(BookFrame frame, String path) throws IOException {
		synchronized (OPEN) {
			// Removing a path that was never opened does nothing.
			OPEN.remove(new File(path).getCanonicalPath());
		}
	}

	/** Tells whether a file was opened and not released. */
	public static boolean isOpen(String path) throws IOException {
		synchronized (OPEN) {
			return OPEN.contains(new File(path).getCanonicalPath());
		}
	}

	/** Returns the local path of a file: URL. */
	public static String getLocalPath(BookFrame frame, String url) throws IOException {
		try {
			// new File(URI) throws IllegalArgumentException for a URI that is not an absolute,
			// hierarchical file: URI; both failures become IOException carrying their cause.
			return new File(new URI(url)).getPath();
		} catch (URISyntaxException e) {
			throw new IOException(e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/** Fails when a file exists and may not be written. */
	public static void checkWritable(BookFrame frame, String path) throws IOException {
		File f = new File(path);
		// A path that does not exist yet passes this check.
		if (f.exists() && !f.canWrite()) {
			throw new IOException("Cannot write " + path);
		}
	}

	/**
	 * Saves a window's book to a path, in the format of the path's extension (.xls when it has another), and marks
	 * the book saved.
	 */
	public static void saveDocument(SheetView frame, String path) throws IOException {
		CalcBook book = frame.getBook();
		// Locale.US keeps the extension match independent of the default locale's case rules.
		String n = path.toLowerCase(java.util.Locale.US);
		// "Report.CSV" gives CSV, "a.html" gives HTML, "a.xlsx" or a path with no extension gives
		// XLS.
		int id = n.endsWith(".csv") ? ExportFilterFactory.CSV : n.endsWith(".txt") ? ExportFilterFactory.TEXT
				: n.endsWith(".htm") || n.endsWith(".html") ? ExportFilterFactory.HTML : ExportFilterFactory.XLS;
		ExportFilter w = new ExportFilterFactory().createFilter(id);
		ExportInfo info = new ExportInfo(book, new XFile(path));
		info.setFilterId(id);
		w.prepare(info);
		w.export();
		// Reached only when export returns; a failing export leaves the book marked modified.
		book.getDocInfo().markSaved();
		book.setModified(false);
	}
}
