package com.tf.cvcalc.view;

/**
 * The book view as the file actions see it.
 */
public interface AbstractBookView extends BookView {

	/** Tells whether a cell is being edited (the argument is kept for the callers that pass it). */
	boolean isCellEditing(boolean includeFormulaBar);

	/** Returns the book's properties map. */
	com.tf.cvcalc.doc.ValueObject getFSInfo();
}
