package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;

/**
 * The grid view seen as the port that shows a page of the sheet.
 */
public interface PagePort {

	/** Returns the formula bar, whose text area edits the cell too. */
	com.tf.calc.view.ui.FormulaBar getFormulaEditor();

	/** Returns the sheet shown. */
	CalcSheet getSheet();

	/** Repaints the cells and refreshes the formula bar. */
	void refresh();
}
