package com.tf.calc.doc.exception;

/**
 * An operation refused because of the range it was given.
 */
public class RangeException extends OperationException {

	/**
	 * Creates the exception with its reason.
	 */
	public RangeException(String message) {
		// Catching OperationException also catches this and CalcOperationException.
		super(message);
	}
}
