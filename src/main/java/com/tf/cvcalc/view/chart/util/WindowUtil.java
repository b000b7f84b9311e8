package com.tf.cvcalc.view.chart.util;

import java.awt.Frame;

/**
 * Finds the frame that holds a view, as dialogs' owner.
 */
public final class WindowUtil {

	private WindowUtil() {
	}

	/**
	 * Returns the frame that is or holds the view.
	 */
	public static Frame getFrame(Object view) {
		// Same as FrameUtil.findFrame; the view's window must be a Frame.
		return FrameUtil.findFrame(view);
	}
}
