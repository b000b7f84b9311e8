package com.tf.drawing;

/**
 * The shadow of a shape: its colour and offset.
 */
public class ShadowFormat {

	private DrawingColor color = new DrawingColor(0x808080);
	/**
	 * New shadows are grey and fall 2 pixels right and 2 pixels down.
	 */
	private int offset = 2;

	/** Returns the shadow colour. */
	public DrawingColor getColor() {
		return color;
	}

	/** Sets the shadow colour. */
	public void setColor(DrawingColor c) {
		color = c;
	}

	/** Returns the shadow's offset right and down, in pixels. */
	public int getOffset() {
		return offset;
	}

	/** Sets the shadow's offset right and down, in pixels. */
	public void setOffset(int o) {
		offset = o;
	}
}
