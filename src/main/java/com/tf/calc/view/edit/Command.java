package com.tf.calc.view.edit;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An edit operation run with parameters, as the paste actions use it.
 */
public interface Command {

	/** Runs the operation with the parameters. */
	void execute(CommandParams params);

	/** Returns the undoable edit of the change made, or null. */
	AbstractUndoableEdit getUndoableEdit();

	/** Returns whether the operation can run now. */
	boolean isEnabled();
}
