package com.tf.cvcalc.base.util;

/**
 * Converts screen pixels (96 per inch) to and from twips (1440 per inch), the unit of the sheet's split
 * offsets.
 */
public final class UnitConverter {

	/** Twips per pixel. */
	public static final int TWIPS_PER_PIXEL = 15;

	private UnitConverter() {
	}

	/** Returns pixels in twips. */
	public static int fromPixels(int pixels) {
		return pixels * TWIPS_PER_PIXEL;
	}

	/** Returns twips in whole pixels. */
	public static int toPixels(int twips) {
		// Rounds to the nearest pixel, e.g. 22 twips gives 1 and 23 gives 2.
		return Math.round(twips / (float) TWIPS_PER_PIXEL);
	}
}
