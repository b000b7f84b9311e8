package com.tf.calc.view;

/**
 * The document window as a calc frame.
 */
public interface CalcFrame extends com.tf.cvcalc.view.BookFrame {

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getCurrentSheet();

	/** Returns the window's undo manager. */
	javax.swing.undo.UndoManager getActiveUndoManager();

	/** Creates an undo step of the active sheet's selected cells. */
	com.tf.calc.view.undo.CellUndoEdit createUndoEdit(String name);

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getActiveSheet();

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheetDocument();

	/** Creates an undo step of format changes to the active sheet's selected cells. */
	com.tf.calc.view.undo.FormatEdit createFormatEdit(String name);

	/** Returns what is selected: the cell selection, a shape or the selected shapes. */
	Object getSelection();

	/** Returns the window's bounds on the screen. */
	java.awt.Rectangle getBounds();

	/** Releases the window's native resources (it is shown again by setVisible), so its decoration can change. */
	void releaseDisplay();
}
