package com.tf.cvcalc.base;

/**
 * A change of the document or its view, handed to the window's propertyChange.
 */
public class CVPropertyChangeEvent extends CalcPropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the event of the named property with its old and new values.
	 */
	public CVPropertyChangeEvent(Object source, String name, Object oldValue, Object newValue) {
		// Adds nothing to CalcPropertyChangeEvent. Listeners tell this kind of change apart by its
		// class.
		super(source, name, oldValue, newValue);
	}
}
