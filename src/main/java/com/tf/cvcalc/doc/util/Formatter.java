package com.tf.cvcalc.doc.util;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;

/**
 * Takes a whole format, then commits it to the selection.
 */
public class Formatter extends CellFormatChanger {

	/**
	 * Creates a formatter of a sheet's cells.
	 */
	public Formatter(CalcSheet sheet) {
		super(sheet);
	}

	/** Sets the format the selection takes on commit; the flags keep the cells' number format, font, borders or alignment. */
	public void apply(CellFormat f, boolean keepNumber, boolean keepFont, boolean keepBorders, boolean keepAlignment) {
		// This only records the format. The cells are unchanged until commit is called.
		setFormat(f, keepNumber, keepFont, keepBorders, keepAlignment);
	}

	/** Applies the format to the selection. */
	public void commit() {
		// This calls the inherited no-argument apply, so apply(format, ...) must be called first.
		apply();
	}
}
