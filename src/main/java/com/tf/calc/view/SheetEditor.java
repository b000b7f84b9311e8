package com.tf.calc.view;

/**
 * The view controller seen as the editor of the sheet.
 */
public interface SheetEditor {

	/** Returns the in-place cell editor. */
	CellEditorPanel getInlineEditor();

	/** Indents the selected cells one level less, as one undoable step. */
	void decreaseIndent();

	/** Shows the active cell's font in the toolbar after a font change. */
	void refreshAttributes();

	/** Repaints the grid after a format change. */
	void refreshCellFormat();
}
