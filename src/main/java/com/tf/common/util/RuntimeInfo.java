package com.tf.common.util;

/**
 * How the program runs: as the desktop program or inside a client applet (system property tf.applet).
 */
public final class RuntimeInfo {

	private RuntimeInfo() {
	}

	/** Tells whether the program runs as a client applet. */
	public static boolean isClientApplet() {
		// True only when the property value is "true", in any case.
		return Boolean.getBoolean("tf.applet");
	}
}
