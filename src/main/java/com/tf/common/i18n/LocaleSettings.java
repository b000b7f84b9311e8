package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locale settings of the program: its one locale, as LocaleManager gives it.
 */
public final class LocaleSettings {

	private LocaleSettings() {
	}

	/** Returns the program's locale. */
	public static Locale getLocale() {
		// Delegates so every locale lookup agrees with LocaleManager.
		return LocaleManager.getLocale();
	}
}
