package com.tf.drawing;

/**
 * A grid that shows shapes (the concrete class is calc.view.CalcSheetPane).
 */
public interface ShapeViewContainer {

	/** Returns the view of a shape of the grid's sheet. */
	ShapeView getShapeView(DrawingShape shape);
}
