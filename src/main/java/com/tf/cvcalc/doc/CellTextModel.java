package com.tf.cvcalc.doc;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.TextModel;

/**
 * The text body of a shape that holds text (a text box or a comment's box): its text and its horizontal
 * alignment, kept on the shape.
 */
public class CellTextModel implements TextModel, com.tf.drawing.TextFormat, CellTextFormat {

	/** The shape property holding the horizontal alignment. */
	public static final String ALIGNMENT = "horizontalAlignment";

	private final DrawingShape shape;

	/**
	 * Creates the text body of a shape.
	 */
	public CellTextModel(DrawingShape shape) {
		this.shape = shape;
	}

	public DrawingShape getShape() {
		return shape;
	}

	/** Returns the shape's text. */
	public RichText getText() {
		return shape.getText();
	}

	/** Sets the horizontal alignment of the text (an alignment code, 0 for general). */
	public void setHorizontalAlignment(int alignment) {
		// The alignment is stored on the shape, so every CellTextModel built over the same shape
		// sees the same value.
		shape.putProperty(ALIGNMENT, Integer.valueOf(alignment));
	}

	/** Returns the horizontal alignment of the text (0 when none was set). */
	public int getHorizontalAlignment() {
		Object a = shape.getProperty(ALIGNMENT);
		// A shape with no alignment property reads as 0 (general); a stored value must be an
		// Integer, as setHorizontalAlignment writes it.
		return a == null ? 0 : ((Integer) a).intValue();
	}
}
