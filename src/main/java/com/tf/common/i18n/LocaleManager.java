package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locale of the program's texts and images (the JVM's default locale).
 */
public final class LocaleManager {

	private LocaleManager() {
	}

	/** Returns the program's locale. */
	public static Locale getLocale() {
		// Reads the JVM default on every call, so a Locale.setDefault change applies at the next
		// call.
		return Locale.getDefault();
	}

	/** Returns the program's locale. */
	public static Locale getCurrentLocale() {
		return getLocale();
	}
}
