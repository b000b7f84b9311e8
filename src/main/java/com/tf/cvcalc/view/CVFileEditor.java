package com.tf.cvcalc.view;

/**
 * The document window seen as the editor of its file.
 */
public interface CVFileEditor extends BookFrame {

	/** Returns the focused text component of the window (a cell or formula being edited), or null. */
	javax.swing.text.JTextComponent getActiveTextComponent();

	/** Returns what is selected. */
	Object getSelection();
}
