package com.tf.cvcalc.view.chart.util;

import java.awt.Frame;

/**
 * Finds the frame that holds a view.
 */
public final class FrameUtil {

	private FrameUtil() {
	}

	/**
	 * Returns the frame that is or holds the view.
	 */
	public static Frame findFrame(Object view) {
		// The view's window must be a Frame; a view inside a dialog fails this cast.
		return (Frame) WindowUtils.getWindow(view);
	}
}
