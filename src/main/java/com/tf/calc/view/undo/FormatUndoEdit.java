package com.tf.calc.view.undo;

/**
 * A step that keeps the cells' formats from before and after a change.
 */
public interface FormatUndoEdit extends javax.swing.undo.UndoableEdit {

	/** Takes the state from before the change. */
	void storeBefore();

	/** Takes the state from after the change. */
	void storeAfter();

	/** Takes the state from before the change. */
	void recordBefore();

	/** Takes the state from after the change. */
	void recordAfter();

	/** Closes the step. */
	void end();
}
