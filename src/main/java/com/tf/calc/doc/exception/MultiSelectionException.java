package com.tf.calc.doc.exception;

/**
 * Thrown when a command that needs one range was given several.
 */
public class MultiSelectionException extends CalcException {

	/**
	 * Creates the exception with its reason.
	 */
	public MultiSelectionException(String message) {
		// Not an OperationException, so a catch of that type misses it.
		super(message);
	}
}
