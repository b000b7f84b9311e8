package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the active frame view.
 */
public final class FrameViewManager {

	private FrameViewManager() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActiveFrameView() {
		// Same lookup as the other static accessors, and null without an active window.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
