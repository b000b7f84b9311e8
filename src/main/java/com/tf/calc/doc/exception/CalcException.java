package com.tf.calc.doc.exception;

/**
 * The root of the spreadsheet's exceptions (unchecked); the message is a reason key.
 */
public class CalcException extends RuntimeException {

	/**
	 * Creates the exception with its reason.
	 */
	public CalcException(String message) {
		// A RuntimeException, so no method must declare it. Callers catch it by choice.
		super(message);
	}
}
