package com.tf.calc.view;

/**
 * The document window as the row and content commands see it.
 */
public interface CalcPane extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getCalcSheet();
}
