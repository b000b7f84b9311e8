package com.tf.calc.doc.exception;

/**
 * Thrown when an edit needs the user's confirmation before it may go on; the message is the question's key.
 */
public class ConfirmException extends CalcException {

	/**
	 * Creates the exception with the key of the question to ask.
	 */
	public ConfirmException(String key) {
		// Not an EditException, so handlers of refused edits do not catch questions.
		super(key);
	}
}
