package com.tf.calc.view;

/**
 * The document window as a book window.
 */
public interface CalcBookWindow extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();
}
