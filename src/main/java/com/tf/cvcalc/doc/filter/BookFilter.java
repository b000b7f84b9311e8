package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.Book;
import com.tf.io.XFile;

/**
 * The export of a book chosen in Save As, whose format is the chosen file type.
 */
public class BookFilter extends ExportInfo {

	/**
	 * Describes the export of a book to a file.
	 */
	public BookFilter(Book book, XFile file) {
		super(book, file);
	}

	/** Sets the format (the filter id of the file type). */
	public void setFormat(int format) {
		// The format is the filter id itself, so setFormat and setFilterId write the same field.
		setFilterId(format);
	}

	/** Returns the format. */
	public int getFormat() {
		return getFilterId();
	}
}
