package com.tf.common.filter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.filter.HtmlWriter;
import com.tf.cvcalc.view.CalcViewerFilterView;
import com.tf.cvcalc.view.FileNameUtil;
import com.tf.io.custom.CustomIOException;

/**
 * Writes a book as a web page with a folder: the page (x.htm) lists the sheets, and the folder x.files holds a
 * page per sheet.
 */
public class HtmlExportFilter {

	private final String path;
	private final CalcViewerFilterView view;

	/**
	 * Prepares the export of a window's book to a page at a path.
	 */
	public HtmlExportFilter(String path, CalcViewerFilterView view) {
		this.path = path;
		this.view = view;
	}

	/** Writes the page and its folder; fails with a message for the user when they cannot be written. */
	public void export(Component owner) throws CustomIOException {
		File page = new File(path);
		// The folder is the page's base name plus ".files", placed next to the page.
		String base = FileNameUtil.getBaseName(page.getName());
		File folder = new File(page.getAbsoluteFile().getParentFile(), base + ".files");
		CalcBook book = view.getBook();
		try {
			// An existing folder is reused. If the folder cannot be created, the export stops
			// before any page is written.
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IOException("mkdir");
			}
			Writer w = open(page);
			try {
				w.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + HtmlWriter.escape(view.getTitle())
						+ "</title>\n</head>\n<body>\n<ul>\n");
				for (int i = 0; i < book.getSheetCount(); i++) {
					String name = book.getSheet(i).getName();
					// Links are relative, so the page and its folder must move together. Sheet
					// pages are numbered from 1.
					w.write("<li><a href=\"" + base + ".files/sheet" + (i + 1) + ".htm\">" + HtmlWriter.escape(name) + "</a></li>\n");
					// Each sheet page is closed, even on failure, before the next one is opened.
					Writer sw = open(new File(folder, "sheet" + (i + 1) + ".htm"));
					try {
						sw.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + HtmlWriter.escape(name)
								+ "</title>\n</head>\n<body>\n");
						HtmlWriter.writeSheet(sw, book.getSheet(i));
						sw.write("</body>\n</html>\n");
					} finally {
						sw.close();
					}
				}
				w.write("</ul>\n</body>\n</html>\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			// Any write failure becomes a message naming the path. Pages already written are left
			// in place.
			throw new CustomIOException("The web page " + path + " could not be written.");
		}
	}

	private static Writer open(File f) throws IOException {
		// UTF-8 matches the meta charset written at the top of each page.
		return new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
	}
}
