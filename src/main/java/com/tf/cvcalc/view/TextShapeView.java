package com.tf.cvcalc.view;

/**
 * The view of a shape holding text, as Add Text sees it (the concrete class is drawing.ShapeView).
 */
public interface TextShapeView {

	/** Readies the shape's text for editing (the window's text edit handler takes the shape). */
	void prepareText();
}
