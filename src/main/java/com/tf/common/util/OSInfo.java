package com.tf.common.util;

/**
 * The operating system the program runs on.
 */
public final class OSInfo {

	/**
	 * Read once at class load and lower-cased, so every check below compares lower-case names. A
	 * missing os.name gives "", which counts as type 3.
	 */
	private static final String NAME = System.getProperty("os.name", "").toLowerCase();

	private OSInfo() {
	}

	/** Returns the kind of system: 1 Windows, 2 Mac OS, 3 another (Linux, Unix). */
	public static int getOSType() {
		return NAME.startsWith("windows") ? 1 : NAME.startsWith("mac") ? 2 : 3;
	}

	/** Tells whether the system is Windows 95, 98 or Me. */
	public static boolean isWin9x() {
		// These are exact matches, so any other Windows name counts as NT.
		return NAME.equals("windows 95") || NAME.equals("windows 98") || NAME.equals("windows me");
	}

	/** Tells whether the system is a Windows NT (NT, 2000, XP and later). */
	public static boolean isWinNT() {
		return NAME.startsWith("windows") && !isWin9x();
	}

	/** Tells whether the system is Mac OS X. */
	public static boolean isMacOSX() {
		return NAME.startsWith("mac os x");
	}
}
