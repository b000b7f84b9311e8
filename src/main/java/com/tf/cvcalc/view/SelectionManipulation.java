package com.tf.cvcalc.view;

/**
 * Moves the active cell backwards, alone or within the selection.
 */
public interface SelectionManipulation {

	/** Moves the active cell to the previous cell (one row up). */
	void moveToPreviousCell();

	/** Moves the active cell backwards within the selection, wrapping to the previous column. */
	void moveToPreviousCellInSelection();
}
