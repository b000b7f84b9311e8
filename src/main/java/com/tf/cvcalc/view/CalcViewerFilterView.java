package com.tf.cvcalc.view;

import com.tf.calc.doc.CalcBook;

/**
 * What a web page export with a folder sees of a window: its book and the book's name.
 */
public class CalcViewerFilterView {

	private final BookFrame frame;

	/**
	 * Wraps a window for the web page export.
	 */
	public CalcViewerFilterView(BookFrame frame) {
		this.frame = frame;
	}

	/** Returns the book to write. */
	public CalcBook getBook() {
		return frame.getBook();
	}

	/** Returns the book's title (its document title, else "Book"). */
	public String getTitle() {
		String t = frame.getBook().getBuiltinProperties().getTitle();
		// A null or empty title gives "Book". The book's builtin properties must not be null.
		return t == null || t.length() == 0 ? "Book" : t;
	}
}
