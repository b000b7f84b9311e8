package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the active file editor (the active document window).
 */
public final class EditorContext {

	private EditorContext() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getActiveEditor() {
		// Null when no document window is active.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
