package com.tf.cvcalc.view;

import com.tf.cvcalc.base.CalcPropertyChangeEvent;

/**
 * A change announced before it happens, which a listener may cancel (for example a book about to be closed).
 */
public class CancelablePropertyChangeEvent extends CalcPropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	/** Whether a listener cancelled the change. */
	private boolean canceled;

	/**
	 * Creates the event of the named property with its old and new values.
	 */
	public CancelablePropertyChangeEvent(Object source, String name, Object oldValue, Object newValue) {
		super(source, name, oldValue, newValue);
	}

	/**
	 * Cancels the change.
	 */
	public void cancel() {
		canceled = true;
	}

	/**
	 * Returns whether a listener cancelled the change.
	 */
	public boolean isCanceled() {
		return canceled;
	}
}
