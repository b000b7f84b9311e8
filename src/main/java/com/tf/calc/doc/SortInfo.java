package com.tf.calc.doc;

/**
 * The book's sort settings under the names the descending sort reads; a copy of the book's SortOptions.
 */
public class SortInfo {

	/** The order of the first key: 0 follows the button pressed, 1 ascending, 2 descending. */
	public int primaryOrder;

	/** The order of the second key: 0 follows the button pressed, 1 ascending, 2 descending. */
	public int secondaryOrder;

	/** True sorts rows top to bottom; false sorts columns left to right. */
	public boolean topToBottom;

	/** Whether upper and lower case text are told apart. */
	public boolean caseSensitive;

	/** The custom list index, or -1 for none. */
	public int customOrder;

	/**
	 * Copies the settings of a book's sort options.
	 */
	public SortInfo(SortOptions o) {
		// The values are copied once, so later changes to the SortOptions are not seen here.
		primaryOrder = o.firstOrder;
		secondaryOrder = o.secondOrder;
		topToBottom = o.topToBottom;
		caseSensitive = o.caseSensitive;
		// -1 still means no custom list.
		customOrder = o.listOption;
	}
}
