package com.tf.cvcalc.view.ui.text;

import javax.swing.JTextPane;

/**
 * The in-cell styled text pane, for entries whose characters carry their own font attributes.
 */
public class CellTextPane extends JTextPane implements EditorTextPane, CalcTextPane {

	/**
	 * Creates an empty pane.
	 */
	public CellTextPane() {
		setFocusTraversalKeysEnabled(false);
	}
}
