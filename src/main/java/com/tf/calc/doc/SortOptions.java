package com.tf.calc.doc;

/**
 * The book's settings for the quick sort buttons (the Sort dialog's options): key orders, orientation, case and
 * custom list.
 */
public class SortOptions {

	/** The order of the first key: 0 follows the button pressed, 1 ascending, 2 descending. */
	public int firstOrder;

	/** The order of the second key: 0 follows the button pressed, 1 ascending, 2 descending. */
	public int secondOrder;

	/** True sorts the rows of a range top to bottom; false sorts its columns left to right. */
	public boolean topToBottom = true;

	/** Whether upper and lower case text are told apart (lower case first). */
	public boolean caseSensitive;

	/** The custom list whose order text keys follow (an index into the AutoFill lists), or -1 for none. */
	public int listOption = -1;
}
