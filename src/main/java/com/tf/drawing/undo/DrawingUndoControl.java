package com.tf.drawing.undo;

/**
 * The drawing undo as a command that makes its own undo step controls it.
 */
public interface DrawingUndoControl {

	/** Stops recording shape edits (the command's own step covers them). */
	void suspend();

	/** Records shape edits again. */
	void resume();

	/** Posts the ended transaction, if any, as one undo step. */
	void flush();
}
