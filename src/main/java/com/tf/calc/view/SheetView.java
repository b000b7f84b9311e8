package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;

/**
 * The sheet-view role, shared by the window and the grid view (each delegates to the other).
 */
public interface SheetView {

	/** Returns the book view. */
	CalcBookView getBookView();

	/** Returns the cell editor. */
	CellEditorPanel getCellEditor();

	/** Returns the active sheet. */
	CalcSheet getSheet();

	/** Takes a change notice from an action and refreshes the view. */
	void propertyChange(java.beans.PropertyChangeEvent evt);

	/** Adds a decimal place to the selected cells' number formats, as one undoable step. */
	void increaseDecimal();

	/** Removes a decimal place from the selected cells' number formats, as one undoable step. */
	void decreaseDecimal();

	/** Clears the print area of the active sheet (undoable). */
	void clearPrintArea();
}
