package com.tf.cvcalc.doc;

/**
 * A selection of cell ranges with an active cell (root of the selection types).
 */
public interface RangeSelection {

	/** Returns the active cell's row. */
	int getActiveRow();

	/** Returns the active cell's column. */
	int getActiveColumn();

	/** Returns the active cell's column. */
	int getActiveCol();

	/** Returns a range by index. */
	CellRange getRange(int index);

	/** Returns the number of ranges. */
	int getRangeCount();

	/** Returns the ranges (the live range objects in a new array). */
	CellRange[] getRanges();
}
