package com.tf.calc.view;

/**
 * The cell editor as the clear and sort commands see it; an alias of {@link CellEditorPanel}.
 */
public interface CellEditor {

	/** Reports a refused operation and tells whether the caller should undo what was done before it. */
	boolean handleException(com.tf.calc.doc.exception.CalcException e);

	/** Shows the cells' values anew (the grid and the formula bar). */
	void repaintValues();
}
