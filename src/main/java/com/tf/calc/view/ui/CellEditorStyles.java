package com.tf.calc.view.ui;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditorPanel;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ui.text.CellTextPane;

/**
 * Reads and styles the text of a book view's cell editor; the in-cell field shows the resulting font.
 */
public class CellEditorStyles {

	/** Only the facades extend this class. */
	protected CellEditorStyles() {
	}

	/** Returns the attributes that typed or selected text of the editor gets. */
	public static AttributeSet getCharacterAttributes(BookView view) {
		return ((CalcBookView) view).getCellEditor().getTextPane().getInputAttributes().copyAttributes();
	}

	/** Same as {@link #getCharacterAttributes(BookView)}. */
	public static AttributeSet getAttributes(BookView view) {
		return getCharacterAttributes(view);
	}

	/**
	 * Adds attributes to the editor's selected text (or to the text typed next) and shows the font in the cell.
	 */
	public static void setCharacterAttributes(BookView view, AttributeSet a) {
		CellEditorPanel editor = ((CalcBookView) view).getCellEditor();
		CellTextPane pane = editor.getTextPane();
		pane.setCharacterAttributes(a, false);
		pane.getInputAttributes().addAttributes(a);
		Font f = editor.getTextField().getFont();
		int style = f.getStyle();
		if (a.isDefined(StyleConstants.Bold)) {
			style = StyleConstants.isBold(a) ? style | Font.BOLD : style & ~Font.BOLD;
		}
		if (a.isDefined(StyleConstants.Italic)) {
			style = StyleConstants.isItalic(a) ? style | Font.ITALIC : style & ~Font.ITALIC;
		}
		String family = a.isDefined(StyleConstants.FontFamily) ? StyleConstants.getFontFamily(a) : f.getName();
		int size = a.isDefined(StyleConstants.FontSize) ? Math.round(StyleConstants.getFontSize(a) * 96f / 72f)
				: f.getSize();
		editor.getTextField().setFont(new Font(family, style, size));
		if (a.isDefined(StyleConstants.Foreground)) {
			editor.getTextField().setForeground(StyleConstants.getForeground(a));
		}
		editor.place();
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
		setCharacterAttributes(view, a);
	}
}
