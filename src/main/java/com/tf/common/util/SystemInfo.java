package com.tf.common.util;

/**
 * Facts about the operating system the program runs on.
 */
public final class SystemInfo {

	private SystemInfo() {
	}

	/** Tells whether the program runs on macOS. */
	public static boolean isMacOS() {
		// Read on every call. An absent os.name gives false.
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
