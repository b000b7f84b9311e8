package com.tf.cvcalc.view;

/**
 * The view mode of the program: whether only one book is open at a time.
 */
public final class ViewMode {

	/** Whether the program keeps a single book open. */
	private static boolean singleBook;

	private ViewMode() {
	}

	/** Tells whether the program keeps a single book open. */
	public static boolean isSingleBook() {
		// The setting is static: one value for the whole program, not one per window.
		return singleBook;
	}

	/** Sets whether the program keeps a single book open. */
	public static void setSingleBook(boolean single) {
		singleBook = single;
	}
}
