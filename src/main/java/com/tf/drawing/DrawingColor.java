package com.tf.drawing;

import java.awt.Color;

/**
 * A colour of a shape's line, fill or shadow, given as 0xAARRGGBB; a high byte of 0x08 marks an index into the
 * colour scheme instead (the comment outline's), which is painted black.
 */
public class DrawingColor {

	private final int value;

	/**
	 * Creates a colour from its packed value.
	 */
	public DrawingColor(int value) {
		this.value = value;
	}

	/** Returns the packed value. */
	public int getValue() {
		return value;
	}

	/** Returns the colour to paint: an RGB colour, or black for a scheme index. */
	public Color toColor() {
		// The unsigned shift keeps the top byte in 0..255. For example, 0x08000001 >>> 24 is 8.
		if ((value >>> 24) == 0x08) {
			return Color.BLACK;
		}
		// Alpha is dropped: 0x80FF0000 paints as opaque 0xFF0000.
		return new Color(value & 0xFFFFFF);
	}
}
