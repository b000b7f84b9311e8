package com.tf.calc.doc.exception;

/**
 * An operation refused for its range, e.g. "INVALID_MERGED_CELL" or "MULTIPLE_SELECTION".
 */
public class OperationException extends CalcException {

	/**
	 * Creates the exception with its reason.
	 */
	public OperationException(String message) {
		// Parent of RangeException and, through it, of CalcOperationException.
		super(message);
	}
}
