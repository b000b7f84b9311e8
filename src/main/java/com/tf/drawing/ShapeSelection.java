package com.tf.drawing;

import java.util.Iterator;

/**
 * The selected shapes of a sheet, as the shape actions see them (the concrete class is ShapeCollection).
 */
public interface ShapeSelection extends IShapeList {

	/** Returns the number of selected shapes. */
	int size();

	/** Returns a selected shape. */
	DrawingShape get(int index);

	/** Returns an iterator over a copy of the selected shapes (the list may change while iterating). */
	Iterator iterator();
}
