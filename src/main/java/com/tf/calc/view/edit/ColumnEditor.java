package com.tf.calc.view.edit;

/**
 * The column edit of the active sheet: inserts as many columns as are selected before the selection.
 */
public class ColumnEditor extends EditDelegator {

	/**
	 * Creates the editor of a document window (or a view that leads to it).
	 */
	public ColumnEditor(Object view) {
		super(view);
	}

	/** Inserts the columns, as one undoable step. */
	public void execute() {
		// Inserts before each selected range as many columns as that range spans.
		insertColumns();
	}
}
