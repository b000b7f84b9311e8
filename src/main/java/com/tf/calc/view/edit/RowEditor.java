package com.tf.calc.view.edit;

/**
 * Edits the rows of the active sheet at its selection.
 */
public class RowEditor extends EditDelegator {

	/**
	 * Creates the editor of a document window.
	 */
	public RowEditor(Object window) {
		// Adds nothing; the row edits come from EditDelegator.
		super(window);
	}
}
