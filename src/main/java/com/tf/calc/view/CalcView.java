package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;

/**
 * The document window seen as the calc view of its book.
 */
public interface CalcView extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	CalcSheet getSheet();

	/** Returns the active sheet. */
	CalcSheet getActiveSheet();

	/** Returns the active sheet. */
	CalcSheet getDocument();

	/** Creates an undo step of format changes to the active sheet's selected cells. */
	com.tf.calc.view.undo.FormatEdit createFormatEdit(String name);
}
