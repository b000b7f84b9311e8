package com.tf.cvcalc.view.ui.text;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * The text area of the formula bar: shows the active cell's entry and edits it.
 */
public class FormulaTextField extends JTextArea {

	/**
	 * Creates a one-line text area.
	 */
	public FormulaTextField() {
		// One row and twenty columns set only the preferred size. With wrapping off, a long entry
		// scrolls instead of folding.
		super(1, 20);
		setLineWrap(false);
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		// Tab and Shift+Tab reach the key bindings instead of moving the focus away.
		setFocusTraversalKeysEnabled(false);
	}
}
