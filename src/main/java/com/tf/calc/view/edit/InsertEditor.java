package com.tf.calc.view.edit;

import javax.swing.JOptionPane;

import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.Selection;

/**
 * Inserts at the selection what its shape asks for: rows for whole rows, columns for whole columns, else cells
 * shifted down.
 */
public class InsertEditor extends EditDelegator {

	/**
	 * Creates the editor of a document window.
	 */
	public InsertEditor(Object window) {
		super(window);
	}

	/** Inserts rows, columns or cells at the selection; refuses the whole sheet, which it would push off. */
	public void insert() {
		Selection sel = getSheet().getSelection();
		// Tested first. Whole rows are tested before whole columns, so a selection matching both
		// inserts rows.
		if (sel.isWholeSheet()) {
			CalcViewUtil.showMessage("ID_MSG_SELECTION_NOT_VALID", JOptionPane.WARNING_MESSAGE);
		} else if (sel.isWholeRows()) {
			insertRows();
		} else if (sel.isWholeColumns()) {
			insertColumns();
		} else {
			insertCells(true);
		}
	}
}
