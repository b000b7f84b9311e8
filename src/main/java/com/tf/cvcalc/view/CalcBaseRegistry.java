package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the active calc window.
 */
public final class CalcBaseRegistry {

	private CalcBaseRegistry() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActive() {
		// Same lookup as the other static accessors, and null without an active window.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
