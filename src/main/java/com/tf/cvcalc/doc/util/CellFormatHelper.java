package com.tf.cvcalc.doc.util;

import com.tf.calc.doc.CalcSheet;

/**
 * Sets borders and other options, then applies them to the selection.
 */
public class CellFormatHelper extends CellFormatChanger {

	/**
	 * Creates a formatter of a sheet's cells.
	 */
	public CellFormatHelper(CalcSheet sheet) {
		super(sheet);
	}

	/** Returns the next standard font size below the given one. */
	public static float getSmallerFontSize(int size) {
		// An int size widens to float here. For example, 12 gives 11, 8 gives 7 and 100 gives 90.
		return FontSizes.nextSmaller(size);
	}
}
