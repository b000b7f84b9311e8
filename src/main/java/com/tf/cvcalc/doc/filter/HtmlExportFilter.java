package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.Book;
import com.tf.io.XFile;

/**
 * The export of a book to a web page: a table per sheet.
 */
public class HtmlExportFilter extends ExportInfo {

	/**
	 * False unless set, which gives a normal export.
	 */
	private boolean previewMode;

	/**
	 * Describes the export of a book to an .htm file.
	 */
	public HtmlExportFilter(Book book, XFile file) {
		super(book, file);
		// The filter id is fixed at HTML, so ExportFilterFactory returns an HtmlWriter for this
		// export.
		setFilterId(ExportFilterFactory.HTML);
	}

	/** Tells whether the page is written for a preview (titled as a preview, not recorded as the book's file). */
	public boolean isPreviewMode() {
		return previewMode;
	}

	/** Sets whether the page is written for a preview. */
	public void setPreviewMode(boolean b) {
		previewMode = b;
	}
}
