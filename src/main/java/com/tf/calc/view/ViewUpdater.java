package com.tf.calc.view;

/**
 * The view controller seen as the updater of row and column sizes after font changes.
 */
public interface ViewUpdater {

	/** Fits the rows to changed font sizes. */
	void updateRows();

	/** Fits the columns to changed font sizes. */
	void updateColumns();

	/** Reports a refused operation and tells whether the caller should undo what was done before it. */
	boolean handleException(com.tf.calc.doc.exception.CalcException e);
}
