package com.tf.calc.view.exception;

import com.tf.calc.doc.exception.CalcException;

/**
 * Thrown when the selection cannot be cut (several ranges).
 */
public class CutFailedException extends CalcException {

	/**
	 * Creates the exception.
	 */
	public CutFailedException() {
		// Only the fixed text CUT_FAILED goes to CalcException; the exception carries no detail
		// about the ranges.
		super("CUT_FAILED");
	}
}
