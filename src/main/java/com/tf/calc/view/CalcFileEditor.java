package com.tf.calc.view;

import javax.swing.undo.UndoManager;

/**
 * The document window seen as the editor of its file.
 */
public interface CalcFileEditor extends com.tf.cvcalc.view.BookFrame {

	/** Returns the window's undo manager. */
	UndoManager getActiveUndoManager();

	/** Returns the active sheet. */
	com.tf.calc.doc.CalcSheet getSheet();

	/** Creates a format undo step of the active sheet's selected cells. */
	com.tf.calc.view.undo.FormatEdit createFormatEdit(String name);
}
