package com.tf.calc.view.undo;

/**
 * A step that keeps the sheet's state from before and after a change.
 */
public interface SheetUndoEdit extends javax.swing.undo.UndoableEdit {

	/** Takes the state from before the change. */
	void saveBefore();

	/** Takes the state from after the change. */
	void saveAfter();

	/** Closes the step. */
	void end();
}
