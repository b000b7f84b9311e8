package com.tf.cvcalc.doc.util;

import com.tf.calc.doc.CalcSheet;

/**
 * Sets font attributes, then applies them to cells.
 */
public class FontFormatter extends CellFormatChanger {

	/**
	 * Creates a formatter of a sheet's cells.
	 */
	public FontFormatter(CalcSheet sheet) {
		super(sheet);
	}

	/**
	 * Creates a font formatter of a sheet given by its root type.
	 */
	public FontFormatter(com.tf.cvcalc.doc.Sheet sheet) {
		// The sheet must be a CalcSheet, or the cast throws ClassCastException.
		this((CalcSheet) sheet);
	}
}
