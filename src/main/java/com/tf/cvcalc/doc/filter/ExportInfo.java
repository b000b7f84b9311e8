package com.tf.cvcalc.doc.filter;

import com.tf.calc.doc.CalcBook;
import com.tf.cvcalc.doc.Book;
import com.tf.io.XFile;

/**
 * What an export writes: the book, the target file, the filter id and the password to protect it with.
 */
public class ExportInfo {

	private final CalcBook book;
	private final XFile file;
	/**
	 * Starts at 0, which is ExportFilterFactory.XLS, until a subclass or caller sets it.
	 */
	private int filterId;
	private String password;

	/**
	 * Describes the export of a book to a file.
	 */
	public ExportInfo(Book book, XFile file) {
		// Every book must be a CalcBook, or the cast throws here rather than when the book is
		// written.
		this.book = (CalcBook) book;
		this.file = file;
	}

	/** Returns the book written. */
	public CalcBook getBook() {
		return book;
	}

	/** Returns the target file. */
	public XFile getFile() {
		return file;
	}

	/** Returns the filter id (the file type, see ExportFilterFactory). */
	public int getFilterId() {
		return filterId;
	}

	/** Sets the filter id. */
	public void setFilterId(int id) {
		filterId = id;
	}

	/** Returns the password to protect the file with, or null. */
	public String getPassword() {
		return password;
	}

	/** Sets the password to protect the file with. */
	public void setPassword(String password) {
		this.password = password;
	}
}
