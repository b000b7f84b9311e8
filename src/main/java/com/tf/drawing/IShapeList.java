package com.tf.drawing;

/**
 * A list of shapes: the shapes of a sheet, or a selection of them.
 */
public interface IShapeList {

	/** Returns the number of shapes. */
	int size();

	/** Returns the number of shapes. */
	int getShapeCount();

	/** Returns the shape at a position (bottom-most first). */
	DrawingShape getShape(int index);

	/** Returns the shape at a position (bottom-most first). */
	DrawingShape get(int index);

	/** Returns the shape with an id whose low 10 bits are the given ones, or null. */
	DrawingShape findShape(int lowId);

	/** Adds a shape on top. */
	void addShape(DrawingShape shape);

	/** Removes a shape. */
	void remove(DrawingShape shape);

	/** Puts a shape at its level: comment boxes above all other shapes. */
	void updateLevel(DrawingShape shape);

	/** Returns the selected shapes of the list (a selection returns itself). */
	ShapeCollection getSelection();

	/** Returns the number of selected shapes. */
	int getSelectionCount();

	/** Returns the number of selected shapes. */
	int getSelectedCount();

	/** Returns the number of selected shapes. */
	int getSelectedShapeCount();

	/** Returns the first selected shape, or null. */
	DrawingShape getSelectedShape();

	/** Returns the first selected shape, or null. */
	DrawingShape getActiveShape();

	/** Returns the selected shapes. */
	ShapeCollection getSelectedShapes();

	/** Returns the selected shapes. */
	ShapeCollection getShapes();
}
