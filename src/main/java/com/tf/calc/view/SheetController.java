package com.tf.calc.view;

/**
 * The view controller as the row commands see it; an alias of {@link CalcViewController}.
 */
public interface SheetController {

	/** Sets the selected rows to the height their contents need, as one undoable step. */
	void autofitRowHeight();

	/** Gives the selected cells the number style, as one undoable step. */
	void applyNumberStyle();

	/** Reports a refused write and tells whether the caller should undo what was done before it. */
	boolean handleWriteException(com.tf.calc.doc.exception.WriteActionException e);

	/** Shows the sheet's selection again after the model changed it. */
	void syncSelection();
}
