package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the active document view.
 */
public final class ViewManager {

	private ViewManager() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActiveView() {
		// All three getters make the same call and return the same window.
		return CalcApplication.getInstance().getActiveFrame();
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getCurrentView() {
		return CalcApplication.getInstance().getActiveFrame();
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActiveFrame() {
		return CalcApplication.getInstance().getActiveFrame();
	}
}
