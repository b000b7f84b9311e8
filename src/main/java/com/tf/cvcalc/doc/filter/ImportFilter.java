package com.tf.cvcalc.doc.filter;

import java.io.IOException;

import com.tf.calc.doc.CalcBook;

/**
 * A reader of one file type: it reads its source into a new book.
 */
public abstract class ImportFilter {

	private TemplateSource source;
	/**
	 * Starts with default options, so a reader works without a call to setOption.
	 */
	private FilterOption option = new FilterOption();
	private CalcBook result;

	/** Sets the file to read. */
	public void setSource(TemplateSource source) {
		this.source = source;
	}

	/** Returns the file to read. */
	public TemplateSource getSource() {
		return source;
	}

	/** Sets the import options. */
	public void setOption(FilterOption option) {
		this.option = option;
	}

	/** Returns the import options. */
	public FilterOption getOption() {
		return option;
	}

	/** Reads the source; the book is then the result. */
	public void doImport() throws IOException {
		// setSource must be called first. The result is replaced only when read returns, so a
		// failing read keeps the earlier result.
		result = read(source.getFile().getFile());
	}

	/** Returns the book read. */
	public CalcBook getResult() {
		return result;
	}

	/** Reads a file into a new book, failing when it is not of this type. */
	protected abstract CalcBook read(java.io.File file) throws IOException;
}
