package com.tf.calc.view.edit;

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

	/** Inserts rows, columns or cells at the selection. */
	public void insert() {
		Selection sel = getSheet().getSelection();
		if (sel.isWholeRows()) {
			insertRows();
		} else if (sel.isWholeColumns()) {
			insertColumns();
		} else {
			insertCells(true);
		}
	}
}
