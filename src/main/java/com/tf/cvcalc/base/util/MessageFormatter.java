package com.tf.cvcalc.base.util;

import java.text.MessageFormat;

/**
 * Fills the placeholders ({0}, {1}...) of a message with values.
 */
public final class MessageFormatter {

	private MessageFormatter() {
	}

	/** Returns the message with {0} replaced by the argument. */
	public static String format(String pattern, String arg) {
		// Doubles apostrophes so MessageFormat keeps them as text instead of opening a quoted
		// section.
		return MessageFormat.format(pattern.replace("'", "''"), arg);
	}
}
