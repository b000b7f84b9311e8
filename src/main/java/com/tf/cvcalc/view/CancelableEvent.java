package com.tf.cvcalc.view;

/**
 * A change announced before it happens, which a listener may cancel.
 */
public class CancelableEvent extends CancelablePropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the event of the named property with its old and new values.
	 */
	public CancelableEvent(Object source, String name, Object oldValue, Object newValue) {
		// This class adds no state. The cancel flag and its methods come from the superclass.
		super(source, name, oldValue, newValue);
	}
}
