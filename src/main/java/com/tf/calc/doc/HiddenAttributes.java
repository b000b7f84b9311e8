package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellSelection;

/**
 * The hidden flags of a sheet's columns; an alias of {@link CalcColumnInfo}.
 */
public interface HiddenAttributes {

	/** Hides or shows a column. */
	void setColumnHidden(int col, boolean b);

	/** Hides or shows the columns of the selection's ranges. */
	void setHidden(CellSelection sel, boolean b);
}
