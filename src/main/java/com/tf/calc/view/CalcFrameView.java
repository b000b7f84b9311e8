package com.tf.calc.view;

/**
 * The document window as the frame-view actions see it.
 */
public interface CalcFrameView extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getDocument();

	/** Creates an undo step of the active sheet's selected cells. */
	com.tf.calc.view.undo.CellUndoEdit createUndoEdit(String name);
}
