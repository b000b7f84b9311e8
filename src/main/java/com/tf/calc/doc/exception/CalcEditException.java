package com.tf.calc.doc.exception;

/**
 * An {@link EditException} of a column or row edit.
 */
public class CalcEditException extends EditException {

	/**
	 * Creates the exception with the reason's message key.
	 */
	public CalcEditException(String key) {
		// A catch of EditException or CalcException also catches this.
		super(key);
	}
}
