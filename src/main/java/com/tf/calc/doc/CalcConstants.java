package com.tf.calc.doc;

/**
 * Constant texts of the spreadsheet.
 */
public final class CalcConstants {

	/** The start of a new book's name. */
	public static final String DEFAULT_BOOK_PREFIX = "Book";

	/** The start of a new book's name when the product's own name is used. */
	public static final String PRODUCT_BOOK_PREFIX = "Calc";

	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private CalcConstants() {
	}
}
