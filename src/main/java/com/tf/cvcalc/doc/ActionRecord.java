package com.tf.cvcalc.doc;

import javax.swing.event.UndoableEditListener;

/**
 * The sheet's record of model edits as the descending sort sees it.
 */
public interface ActionRecord {

	/** Adds a listener told of every undoable edit the sheet's commands make. */
	void addListener(UndoableEditListener l);

	/** Removes a listener. */
	void removeListener(UndoableEditListener l);
}
