package com.tf.calc.base.func;

import com.tf.calc.doc.exception.CalcException;

/**
 * A worksheet function that cannot compute its result.
 */
public class FunctionException extends CalcException {

	/**
	 * Creates the exception with its reason.
	 */
	public FunctionException(String message) {
		// The message is passed unchanged to CalcException as the reason.
		super(message);
	}
}
