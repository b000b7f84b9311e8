package com.tf.cvcalc.base.format;

import java.util.Locale;

/**
 * The currency style of the program's locale: its number format and the icon of the Currency Style button.
 */
public final class CurrencyFormat {

	private CurrencyFormat() {
	}

	/** Returns the currency number format: the symbol, thousands separators and two decimals. */
	public static String getPattern() {
		// Only the exact Locale.KOREA gets the pattern without decimals. Every other locale gets
		// the dollar pattern.
		return Locale.getDefault().equals(Locale.KOREA) ? "\\#,##0" : "$#,##0.00";
	}

	/** Returns the file name of the Currency Style icon under com/tf/calc/view/images. */
	public static String getCurrencyIconName() {
		return "calc_CurrencyStyle_18.png";
	}
}
