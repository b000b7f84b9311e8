package com.tf.cvcalc.base.util;

/**
 * String helpers of the messages.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/** Returns the message with {0} replaced by the argument. */
	public static String format(String pattern, String arg) {
		// Delegates, so apostrophes in the pattern stay literal here too.
		return MessageFormatter.format(pattern, arg);
	}
}
