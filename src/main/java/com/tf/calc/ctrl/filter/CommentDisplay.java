package com.tf.calc.ctrl.filter;

import com.tf.cvcalc.doc.ValueObject;

/**
 * How the grid shows comments, kept in the application settings: 0 neither comments nor indicators, 1 the red
 * indicator only (comments shown one by one), 2 all comments and their indicators.
 */
public final class CommentDisplay {

	/** The settings key of the mode. */
	private static final String KEY = "int CommentDisplay";

	private CommentDisplay() {
	}

	/** Returns the mode (1 when never set). */
	public static int getMode() {
		// When the key was never stored, the mode is 1: indicators only.
		return ValueObject.getInstance().getInt(KEY, 1);
	}

	/** Sets the mode. */
	public static void setMode(byte mode) {
		// The byte is widened to int for storage; values outside 0 to 2 are not checked here.
		ValueObject.getInstance().setInt(KEY, mode);
	}
}
