package com.tf.cvcalc.view;

/**
 * The document window seen as a frame that shows books.
 */
public interface CalcFrame extends BookFrame {

	/** Returns the window as the container of its views. */
	BookContainer getContainer();

	/** Returns the input mode: 0 ready, 1 entering, 2 editing. */
	int getInputMode();

	/** Returns the selection (cells, or the selected shapes). */
	Object getSelection();

	/** Returns a tool by name ("autofill": the fill's custom lists). */
	com.tf.calc.ctrl.edit.AutoFill getTool(String name);

	/** Opens a book read from a file in a new window. */
	void showBook(com.tf.cvcalc.doc.BookDocument doc);
}
