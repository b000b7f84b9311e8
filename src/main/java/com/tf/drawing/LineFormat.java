package com.tf.drawing;

/**
 * The outline of a shape: its colour, back colour (of patterned lines) and width.
 */
public class LineFormat {

	private DrawingColor color = new DrawingColor(0);
	private DrawingColor backColor = new DrawingColor(0xFFFFFF);
	private float width = 1f;

	/** Returns the line colour. */
	public DrawingColor getColor() {
		return color;
	}

	/** Sets the line colour. */
	public void setColor(DrawingColor c) {
		// The colour object is stored as given, so whoever passes it in shares it with this
		// format.
		color = c;
	}

	/** Returns the back colour of a patterned line. */
	public DrawingColor getBackColor() {
		return backColor;
	}

	/** Sets the back colour of a patterned line. */
	public void setBackColor(DrawingColor c) {
		backColor = c;
	}

	/** Returns the width in pixels. */
	public float getWidth() {
		return width;
	}

	/** Sets the width in pixels. */
	public void setWidth(float w) {
		width = w;
	}
}
