package com.tf.drawing;

/**
 * The text body of a shape as the drawing commands see it; its concrete class is
 * {@link com.tf.cvcalc.doc.CellTextModel}.
 */
public interface TextModel {

	/** Returns the shape whose text this is. */
	DrawingShape getShape();
}
