package com.tf.calc.view;

/**
 * The document window as the page setup sees it.
 */
public interface SpreadFrame extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();

	/** Creates a format undo step of the active sheet's selected cells. */
	com.tf.calc.view.undo.FormatEdit createFormatEdit(String name);
}
