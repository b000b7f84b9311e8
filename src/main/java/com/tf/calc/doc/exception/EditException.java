package com.tf.calc.doc.exception;

/**
 * Thrown when an edit of the sheet's structure cannot be done; the message is the reason's message key.
 */
public class EditException extends CalcException {

	/**
	 * Creates the exception with the reason's message key.
	 */
	public EditException(String key) {
		// The key is kept as the message for getMessage to return.
		super(key);
	}
}
