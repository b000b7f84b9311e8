package com.tf.calc.view.edit;

/**
 * Edits the active sheet as a whole: select all, delete the selection, insert columns.
 */
public class SheetEditor extends EditDelegator {

	/**
	 * Creates the editor of a document window.
	 */
	public SheetEditor(Object window) {
		super(window);
	}
}
