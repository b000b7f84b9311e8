package com.tf.calc.doc.exception;

/**
 * A command refused for the selection ("INVALID_MERGED_CELL", "MULTIPLE_SELECTION", "NO_LIST").
 */
public class CalcOperationException extends RangeException {

	/**
	 * Creates the exception with its reason.
	 */
	public CalcOperationException(String message) {
		// Through RangeException this is also an OperationException; catching either handles it.
		super(message);
	}
}
