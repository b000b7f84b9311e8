package com.tf.cvcalc.doc.util;

/**
 * Converts stored setting values.
 */
public final class ConvertUtil {

	private ConvertUtil() {
	}

	/**
	 * Returns the value as an int: a number, or a text holding one; anything else gives the default.
	 */
	public static int toInt(Object value, int defaultValue) {
		// A Double is cut toward zero, so 2.9 gives 2.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				// Surrounding blanks are trimmed. Text such as "2.9" or "abc" does not parse and
				// yields the default.
				return Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		// A null value gives the default.
		return defaultValue;
	}
}
