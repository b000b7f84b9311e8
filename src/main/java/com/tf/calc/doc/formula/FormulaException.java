package com.tf.calc.doc.formula;

/**
 * Thrown when formula text cannot be parsed; the message tells what is wrong.
 */
public class FormulaException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	private final int position;

	/**
	 * Creates the exception with a message and the character position of the problem.
	 */
	public FormulaException(String message, int position) {
		// The message carries the position, e.g. "Missing ')' at 7". getPosition gives the number
		// alone.
		super(message + " at " + position);
		this.position = position;
	}

	/** Returns the character position of the problem in the formula text. */
	public int getPosition() {
		return position;
	}
}
