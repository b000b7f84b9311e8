package com.tf.cvcalc.doc;

/**
 * A workbook as the application finds it by its file name (the concrete class is calc.doc.CalcBook).
 */
public interface SheetBook extends Book {

	/** Returns the font table (entry 0 is the default font). */
	com.tf.cvcalc.base.format.FormatTable getFontFormats();
}
