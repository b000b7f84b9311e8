package com.tf.calc.view;

/**
 * The document window seen as the view of the application's document.
 */
public interface CalcAppView extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();

	/** Returns the book view. */
	CalcBookView getBookView();
}
