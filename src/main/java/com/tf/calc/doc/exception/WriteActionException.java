package com.tf.calc.doc.exception;

/**
 * A change refused because the target cells may not be written (locked cells of a protected sheet).
 */
public class WriteActionException extends CalcException {

	/**
	 * Creates the exception with its reason.
	 */
	public WriteActionException(String message) {
		// Sorter throws this with a message key for locked cells.
		super(message);
	}
}
