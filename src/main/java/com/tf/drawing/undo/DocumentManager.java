package com.tf.drawing.undo;

/**
 * The drawing undo manager as the comment insertion sees it (the concrete class is DrawingUndoManager).
 */
public interface DocumentManager {

	/** Starts a transaction. */
	void startTransaction();

	/** Ends a transaction. */
	void endTransaction();

	/** Posts the edits of the ended transactions. */
	void flush();
}
