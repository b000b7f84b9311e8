package com.tf.cvcalc.view.ui.text;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * The in-cell text field: the field typed into while a cell is entered or edited; it shares its document
 * with the formula bar and keeps line breaks (Alt+Enter).
 */
public class CellTextField extends JTextField {

	/**
	 * Creates the field on the shared document.
	 */
	public CellTextField(Document doc) {
		// Null text leaves the shared document's content as it is, and 0 columns leaves the width
		// to the layout.
		super(doc, null, 0);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// Tab and Shift+Tab reach the field's key bindings instead of moving the focus out of the
		// cell.
		setFocusTraversalKeysEnabled(false);
	}

	/** Sets the document, keeping the line breaks that a plain text field would filter out. */
	public void setDocument(Document doc) {
		super.setDocument(doc);
		if (doc != null) {
			// This must come after the super call, because JTextField.setDocument sets
			// filterNewlines to TRUE. The flag lives on the shared document, so the formula bar
			// sees it too.
			doc.putProperty("filterNewlines", Boolean.FALSE);
		}
	}
}
