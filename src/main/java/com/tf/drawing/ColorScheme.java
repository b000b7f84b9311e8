package com.tf.drawing;

import java.awt.Color;

import com.tf.cvcalc.base.format.FormatTable;

/**
 * The colours the shapes of a sheet pick by index: the book's 56-colour palette.
 */
public class ColorScheme {

	/** Returns the colour of a palette index (8..63). */
	public Color getColor(int index) {
		// The index is passed to FormatTable.paletteColor without a range check here.
		return FormatTable.paletteColor(index);
	}
}
