package com.tf.calc.doc.exception;

/**
 * Thrown when an automatic outline cannot be made: no formula sums the cells beside it.
 */
public class AutoOutlineException extends CalcException {

	/**
	 * Creates the exception with its reason.
	 */
	public AutoOutlineException(String message) {
		// Unchecked through CalcException, so callers need not declare it.
		super(message);
	}
}
