package com.tf.cvcalc.view;

/**
 * Moves the active cell of the sheet, alone or within the selection.
 */
public interface SelectionManipulator {

	/** Moves the active cell one row down. */
	void moveDown();

	/** Moves the active cell one column right. */
	void moveRight();

	/** Moves the active cell down within the selection, wrapping to the next column. */
	void moveDownInSelection();

	/** Moves the active cell right within the selection, wrapping to the next row. */
	void moveRightInSelection();
}
