package com.tf.cvcalc.doc;

/**
 * The sheet as the sort and cell commands see it; an alias of {@link com.tf.calc.doc.CalcSheet}.
 */
public interface CalcSheet extends Sheet {

	/** Returns the list around a cell (a CellRange): the block of filled cells around it, or the cell alone. */
	Object getListRange(int row, int col);
}
