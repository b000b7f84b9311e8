package com.tf.cvcalc.doc;

/**
 * The cell selection of a sheet: ranges, the active range and the active cell.
 */
public class Selection extends RangeList {

	/**
	 * Creates an empty selection (addRange or setActiveCell fills it).
	 */
	public Selection() {
	}

	/**
	 * Creates a selection of one range.
	 */
	public Selection(int row1, int col1, int row2, int col2) {
		// The corners are passed on as given.
		super(row1, col1, row2, col2);
	}
}
