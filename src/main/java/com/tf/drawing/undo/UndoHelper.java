package com.tf.drawing.undo;

/**
 * The drawing undo manager as the comment deletion sees it (the concrete class is DrawingUndoManager).
 */
public interface UndoHelper {

	/** Starts a transaction. */
	void beginTransaction();

	/** Ends a transaction. */
	void endTransaction();

	/** Posts the edits of the ended transactions. */
	void flush();
}
