package com.tf.calc.view.exception;

import com.tf.calc.doc.exception.CalcException;

/**
 * Thrown when a range cuts through a merged area.
 */
public class MergeCellException extends CalcException {

	/**
	 * Creates the exception.
	 */
	public MergeCellException() {
		// Only the fixed text INVALID_MERGED_CELL goes to CalcException; the exception carries no
		// detail about the range.
		super("INVALID_MERGED_CELL");
	}
}
