package com.tf.cvcalc.view;

/**
 * The document window as the open actions see it.
 */
public interface CalcBase extends BookFrame {

	/** Returns the window's undo manager. */
	javax.swing.undo.UndoManager getActiveUndoManager();
}
