package com.tf.cvcalc.view;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Static access to the window of the current book.
 */
public final class BookRegistry {

	private BookRegistry() {
	}

	/** Returns the active document window, or null when none is open. */
	public static CalcBookFrame getCurrentBook() {
		// Same lookup as the other static accessors, and null without an active window.
		return CalcApplication.getInstance().getActiveFrame();
	}
}
