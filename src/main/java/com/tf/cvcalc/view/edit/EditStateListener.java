package com.tf.cvcalc.view.edit;

/**
 * Told when the edit manager starts or ends an edit, so that it can update itself (the actions use it to
 * re-check their enabled state).
 */
public interface EditStateListener {

	/** Called after the edit state changed. */
	void update();
}
