package com.tf.calc.view;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;

/**
 * The calc sheet-view role, shared by the window and the grid view (each delegates to the other).
 */
public interface CalcSheetView {

	/** Returns the book view. */
	CalcBookView getBookView();

	/** Returns the book view that owns the grid. */
	CalcBookView getOwnerView();

	/** Returns the cell editor. */
	CellEditorPanel getCellEditor();

	/** Returns the active sheet. */
	CalcSheet getSheet();

	/** Returns the book. */
	CalcBook getBook();

	/** Returns the content bean. */
	CalcMainBean getMainBean();

	/** Returns what is selected. */
	Object getSelection();

	/** Makes the selected range of the active sheet its print area (undoable). */
	void setPrintArea();

	/** Asks the user the question of a confirmation and tells whether the answer was no. */
	boolean isRejected(com.tf.calc.doc.exception.ConfirmException e);

	/** Shows a changed selection of the active sheet. */
	void updateSelection(com.tf.cvcalc.doc.Selection selection);
}
