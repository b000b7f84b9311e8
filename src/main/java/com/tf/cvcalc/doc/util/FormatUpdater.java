package com.tf.cvcalc.doc.util;

import com.tf.calc.doc.CalcSheet;

/**
 * Sets a whole format, then updates the selection with it.
 */
public class FormatUpdater extends CellFormatChanger {

	/**
	 * Creates a formatter of a sheet's cells.
	 */
	public FormatUpdater(CalcSheet sheet) {
		// This class has no behaviour of its own beyond CellFormatChanger.
		super(sheet);
	}
}
