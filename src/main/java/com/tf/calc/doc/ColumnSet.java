package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellSelection;

/**
 * The columns of a sheet as a set with hidden flags; an alias of {@link CalcColumnInfo}.
 */
public interface ColumnSet {

	/** Hides or shows a column. */
	void setColumnHidden(int col, boolean b);

	/** Hides or shows the columns of the selection's ranges. */
	void setRangeHidden(CellSelection sel, boolean b);
}
