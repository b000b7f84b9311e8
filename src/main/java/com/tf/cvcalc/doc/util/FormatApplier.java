package com.tf.cvcalc.doc.util;

import com.tf.calc.doc.CalcSheet;

/**
 * Sets a whole format, then applies it to the selection.
 */
public class FormatApplier extends CellFormatChanger {

	/**
	 * Creates a formatter of a sheet's cells.
	 */
	public FormatApplier(CalcSheet sheet) {
		// This class has no behaviour of its own beyond CellFormatChanger.
		super(sheet);
	}
}
