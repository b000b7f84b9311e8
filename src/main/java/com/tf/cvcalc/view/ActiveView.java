package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the active sheet container (the active document window).
 */
public final class ActiveView {

	private ActiveView() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getSheetContainer() {
		// Null when no document window is active.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
