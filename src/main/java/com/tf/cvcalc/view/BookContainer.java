package com.tf.cvcalc.view;

import javax.swing.undo.UndoManager;

/**
 * The document window as the container of its book view and bean (the quick sort reaches them through it).
 */
public interface BookContainer extends BookFrame {

	/** Returns the window's undo manager. */
	UndoManager getActiveUndoManager();
}
