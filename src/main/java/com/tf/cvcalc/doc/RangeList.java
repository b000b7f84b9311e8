package com.tf.cvcalc.doc;

/**
 * A list of cell ranges; the middle of the chain CellSelection - RangeList - Selection.
 */
public class RangeList extends CellSelection {

	/**
	 * Creates an empty list (addRange fills it).
	 */
	public RangeList() {
	}

	/**
	 * Creates a list of one range.
	 */
	public RangeList(int row1, int col1, int row2, int col2) {
		// The corners are passed on to CellSelection as given.
		super(row1, col1, row2, col2);
	}
}
