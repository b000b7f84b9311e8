package com.tf.cvcalc.base;

import java.beans.PropertyChangeEvent;

/**
 * A change of the document or its view, handed to the window's propertyChange; its source may be a class.
 */
public class CalcPropertyChangeEvent extends PropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the event of the named property with its old and new values.
	 */
	public CalcPropertyChangeEvent(Object source, String name, Object oldValue, Object newValue) {
		// A null source throws IllegalArgumentException from EventObject.
		super(source, name, oldValue, newValue);
	}

	/**
	 * Sets the id that marks events which belong to one change.
	 */
	public void setPropagationId(String id) {
		// Takes only a String. getPropagationId still returns it as an Object.
		super.setPropagationId(id);
	}
}
