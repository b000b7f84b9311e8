package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the current view (the active document window).
 */
public final class ViewContext {

	private ViewContext() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getCurrentView() {
		// This is the same call as ViewManager.getActiveView().
		return CalcApplication.getInstance().getActiveFrame();
	}
}
