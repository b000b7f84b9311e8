package com.tf.calc.view;

/**
 * The document window as the frame-view actions see it.
 */
public interface CalcFrameView extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getDocument();
}
