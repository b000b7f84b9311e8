package com.tf.common.i18n;

import java.util.Locale;

/**
 * The program's locale, as the actions' icon choices ask for it (see {@link LocaleManager}).
 */
public final class LocaleUtil {

	private LocaleUtil() {
	}

	/** Returns the program's locale. */
	public static Locale getLocale() {
		// Delegates so icon choices follow LocaleManager's locale.
		return LocaleManager.getLocale();
	}
}
