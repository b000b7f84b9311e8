package com.tf.calc.view;

import javax.swing.undo.UndoManager;

/**
 * The document window seen as the view of its document.
 */
public interface CalcDocumentView extends com.tf.cvcalc.view.BookFrame {

	/** Returns the window's undo manager. */
	UndoManager getActiveUndoManager();

	/** Returns the id of the application the window belongs to. */
	Object getApplicationID();

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getActiveSheet();

	/** Creates an undo step of the active sheet's selected cells. */
	com.tf.calc.view.undo.CellUndoEdit createUndoEdit(String name);

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();
}
