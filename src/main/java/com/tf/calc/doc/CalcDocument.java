package com.tf.calc.doc;

/**
 * The sheet as the column commands see it; an alias of {@link CalcSheet}.
 */
public interface CalcDocument extends com.tf.cvcalc.doc.Sheet {

	/** Returns the sheet's live selection. */
	com.tf.cvcalc.doc.Selection getSelection();

	/** Returns the sheet's column widths. */
	CalcColumnInfo getColumnModel();

	/** Tells whether the sheet is protected. */
	boolean isProtected();
}
