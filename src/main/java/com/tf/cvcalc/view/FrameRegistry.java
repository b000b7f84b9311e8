package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the registered active frame.
 */
public final class FrameRegistry {

	private FrameRegistry() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActiveFrame() {
		// Same lookup as the other static accessors, and null without an active window.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
