package com.tf.drawing;

/**
 * The view controller as the shape commands see it: it finds the view of a shape.
 */
public interface DrawingViewController {

	/** Returns the view of a shape of the active sheet. */
	ShapeView getShapeView(DrawingShape shape);
}
