package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;

/**
 * The document window seen as the frame of its sheets.
 */
public interface SheetFrame extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	CalcSheet getActiveSheet();

	/** Returns the grid view of the active sheet. */
	CalcSheetPane getSheetPanel();
}
