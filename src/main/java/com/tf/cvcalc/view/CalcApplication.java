package com.tf.cvcalc.view;

/**
 * The application as the view layer names it.
 */
public interface CalcApplication {

	/** Returns the application object. */
	static com.tf.cvcalc.doc.CalcApplication getInstance() {
		// The doc class is fully qualified because this interface's own name hides it.
		return com.tf.cvcalc.doc.CalcApplication.getInstance();
	}
}
