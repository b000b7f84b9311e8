package com.tf.common.font;

import java.awt.GraphicsEnvironment;

import com.tf.cvcalc.base.format.FormatDefaults;

/**
 * The fonts of the machine the program runs on.
 */
public final class FontManager {

	private FontManager() {
	}

	/** Returns the name of the default font of new cells and comments. */
	public static String getDefaultFontName() {
		return FormatDefaults.getDefaultFontName();
	}

	/** Returns the names of the installed font families. */
	public static String[] getFontNames() {
		// These are family names, so bold or italic faces are not listed separately.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
}
