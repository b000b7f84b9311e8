package com.tf.calc.view;

/**
 * The document window as the container of the active sheet.
 */
public interface CalcSheetContainer extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();
}
