package com.tf.cvcalc.doc;

import com.tf.calc.view.CalcBookFrame;

/**
 * The application seen as the registry of its document views.
 */
public interface DocumentRegistry {

	/** Returns the application. */
	static CalcApplication getInstance() {
		// Delegates to CalcApplication.getInstance, as FrameRegistry.getInstance does.
		return CalcApplication.getInstance();
	}

	/** Returns the active document window, or null. */
	CalcBookFrame getActiveView();
}
