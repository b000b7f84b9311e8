package com.tf.calc.view.ui;

import javax.swing.text.AttributeSet;

import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ui.text.CellTextPane;

/**
 * The cell editor, as the font commands see it.
 */
public interface CellInputPanel {

	/** Returns the in-cell styled text pane. */
	CellTextPane getTextPane();

	/** Applies attributes to the text edited in a book view's cell editor. */
	static void applyAttributes(BookView view, AttributeSet a) {
		// The method is static, so callers need no panel instance; it styles the editor of the
		// given view.
		CellEditorStyles.setCharacterAttributes(view, a);
	}
}
