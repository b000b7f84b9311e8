package com.tf.calc.ctrl.exception;

import com.tf.calc.doc.exception.CalcException;

/**
 * Thrown when an edit needs cells of the same size (merged areas in the way).
 */
public class CellSizeException extends CalcException {

	/**
	 * Creates the exception.
	 */
	public CellSizeException() {
		// Every instance carries this one identifier as its message.
		super("ID_MSG_REQUIRES_CELLS_TO_BE_IDENTICALLY_SIZED");
	}
}
