package com.tf.drawing;

/**
 * The fill of a shape: whether it is filled, and its colour (0xRRGGBB).
 */
public class FillFormat {

	private boolean filled;
	/**
	 * The constructor never sets the colour, so every new fill starts white.
	 */
	private int color = 0xFFFFFF;

	/** Creates a white fill, filled or not. */
	public FillFormat(boolean filled) {
		this.filled = filled;
	}

	/** Returns a copy. */
	public FillFormat copy() {
		FillFormat f = new FillFormat(filled);
		// The constructor copies only the filled flag, so the colour has to be copied here.
		f.color = color;
		return f;
	}

	/** Tells whether the shape is filled. */
	public boolean isFilled() {
		return filled;
	}

	/** Fills the shape or leaves it unfilled. */
	public void setFilled(boolean b) {
		filled = b;
	}

	/** Returns the colour (0xRRGGBB). */
	public int getColor() {
		return color;
	}

	/** Sets the colour (0xRRGGBB). */
	public void setColor(int rgb) {
		color = rgb;
	}
}
