package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellSelection;

/**
 * The visibility of a sheet's columns as the outline changes it; an alias of {@link CalcColumnInfo}.
 */
public interface RangeVisibility {

	/** Hides or shows the columns of the selection's ranges. */
	void setHidden(CellSelection sel, boolean b);

	/** Hides or shows a column and sets its collapsed mark to match. */
	void setHidden(int col, boolean b);
}
