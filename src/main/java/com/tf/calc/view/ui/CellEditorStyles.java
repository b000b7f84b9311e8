package com.tf.calc.view.ui;

import javax.swing.text.AttributeSet;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.view.BookView;

/**
 * Reads and styles the text of a book view's cell editor; the in-cell field shows the resulting font.
 */
public class CellEditorStyles {

	/** Only the facades extend this class. */
	protected CellEditorStyles() {
	}

	/** Returns the attributes that typed or selected text of the editor gets. */
	public static AttributeSet getCharacterAttributes(BookView view) {
		// This returns a copy, so later typing in the editor does not change the returned set.
		return ((CalcBookView) view).getCellEditor().getTextPane().getInputAttributes().copyAttributes();
	}

	/** Same as {@link #getCharacterAttributes(BookView)}. */
	public static AttributeSet getAttributes(BookView view) {
		// The aliases below all end in setCharacterAttributes, so their behaviour is changed in
		// one place.
		return getCharacterAttributes(view);
	}

	/**
	 * Adds attributes to the editor's selected text (or to the text typed next); the editor shows the font in the cell.
	 */
	public static void setCharacterAttributes(BookView view, AttributeSet a) {
		((CalcBookView) view).getCellEditor().getTextPane().setCharacterAttributes(a, false);
	}

	/** Same as {@link #setCharacterAttributes(BookView, AttributeSet)}. */
	public static void setAttributes(BookView view, AttributeSet a) {
		setCharacterAttributes(view, a);
	}

	/** Same as {@link #setCharacterAttributes(BookView, AttributeSet)}. */
	public static void applyAttributes(BookView view, AttributeSet a) {
		setCharacterAttributes(view, a);
	}

	/** Same as {@link #setCharacterAttributes(BookView, AttributeSet)}, for text edited inside a shape. */
	public static void apply(BookView view, AttributeSet a) {
		// Shape text goes through the same cell editor pane as cell text.
		setCharacterAttributes(view, a);
	}
}
