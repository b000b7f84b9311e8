package com.tf.cvcalc.view;

/**
 * The document window as the print preview and paste see it.
 */
public interface DocumentFrame extends BookFrame {

	/** Tells whether the window shows the print preview. */
	boolean isPreviewMode();

	/** Returns the focused text component of the window (a cell or formula being edited), or null. */
	javax.swing.text.JTextComponent getActiveTextComponent();
}
