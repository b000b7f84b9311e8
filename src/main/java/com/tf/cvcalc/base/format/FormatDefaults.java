package com.tf.cvcalc.base.format;

/**
 * The default font of new cells and text (Arial 10).
 */
public final class FormatDefaults {

	/**
	 * Holds only static defaults, so it is never instantiated.
	 */
	private FormatDefaults() {
	}

	/** Returns the default font size in points. */
	public static float getDefaultFontSize() {
		return 10f;
	}

	/** Returns the default font name. */
	public static String getDefaultFontName() {
		return "Arial";
	}
}
