package com.tf.common.util;

/**
 * What the platform the program runs on offers for files.
 */
public final class PlatformUtil {

	private PlatformUtil() {
	}

	/** Tells whether documents live on a document server instead of the local file system (never on the desktop). */
	public static boolean isCustomFileSystem() {
		// Boolean.getBoolean is true only when the property equals "true", in any case. An unset
		// property means false.
		return Boolean.getBoolean("tf.customFileSystem");
	}

	/** Tells whether saving as PDF is turned off (system property tf.noPdf). */
	public static boolean isPdfUnsupported() {
		return Boolean.getBoolean("tf.noPdf");
	}
}
