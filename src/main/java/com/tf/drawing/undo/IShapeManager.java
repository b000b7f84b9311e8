package com.tf.drawing.undo;

/**
 * The drawing undo manager as the cut of shapes uses it (see {@link DrawingUndoManager}).
 */
public interface IShapeManager {

	/** Starts gathering shape changes into one undoable step. */
	void beginEdit();

	/** Ends the step started by beginEdit. */
	void endEdit();

	/** Tells the views that the shapes changed. */
	void fireChanged();
}
