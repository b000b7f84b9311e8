package com.tf.drawing;

/**
 * A window's bean as the shape actions see it (the concrete class is calc.view.CalcMainBean).
 */
public interface DrawingView {

	/** Returns the view of a shape of the active sheet. */
	ShapeView getShapeView(DrawingShape shape);

	/** Returns the manager that gathers undoable shape changes into steps. */
	com.tf.drawing.undo.DrawingUndoManager getUndoManager();
}
