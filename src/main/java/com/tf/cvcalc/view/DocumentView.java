package com.tf.cvcalc.view;

/**
 * The document window seen as the view of its document.
 */
public interface DocumentView extends BookFrame {

	/** Returns the input mode: 0 ready, 1 entering into a cell, 2 editing a cell. */
	int getInputMode();

	/** Returns what is selected: the sheet's cell selection or the selected shapes. */
	Object getSelection();
}
