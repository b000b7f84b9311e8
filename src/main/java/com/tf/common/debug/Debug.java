package com.tf.common.debug;

/**
 * Debug output, on when the setting {@code tf.debug} is true.
 */
public final class Debug {

	/** Whether debug output is on. */
	public static final boolean ENABLED = Boolean.getBoolean("tf.debug");

	private Debug() {
	}

	/**
	 * Writes a message to the error stream.
	 */
	public static void log(String message) {
		// This writes whether or not ENABLED is set.
		System.err.println(message);
	}

	/**
	 * Writes an exception and its stack trace to the error stream.
	 */
	public static void print(Exception e) {
		// The trace goes to the error stream, like log.
		e.printStackTrace();
	}
}
