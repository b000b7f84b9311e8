package com.tf.cvcalc.doc;

import com.tf.calc.doc.CalcBook;

/**
 * A book just read from a file with the properties its window takes over ("String Path", "int FilterID",
 * "xfile", "boolean ReadOnly").
 */
public class BookDocument {

	private final CalcBook book;

	/**
	 * Wraps a book read by an import.
	 */
	public BookDocument(CalcBook book) {
		this.book = book;
	}

	/** Returns the book. */
	public CalcBook getBook() {
		return book;
	}

	/** Sets a property of the book (kept in the book's properties map). */
	public void setProperty(String key, Object value) {
		// The property is kept in the book's own map, so any holder of the same book sees it; this
		// wrapper stores nothing itself.
		book.getProperties().put(key, value);
	}

	/** Returns a property of the book, or null. */
	public Object getProperty(String key) {
		return book.getProperties().get(key);
	}
}
