package com.tf.cvcalc.view.ui.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Text-style helpers over Swing's StyleConstants, and the component that styling commands act on.
 */
public class TextStyles {

	/** The attribute key of the underline kind (1 single, 2 double). */
	public static final String UNDERLINE_KIND = "UnderlineKind";

	/** Only the facades extend this class. */
	protected TextStyles() {
	}

	/**
	 * Returns the component a styling command acts on: the focused styled text pane, else the cell editor's
	 * text pane while a cell is edited, or else the active window's book view (the grid, or a toolbar control
	 * that took the focus, stands for the book view).
	 */
	public static JComponent getFocusedComponent() {
		// This is null when no component of this application holds the focus.
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// A focused pane that is not showing on screen does not count.
		if (owner instanceof JTextPane && owner.isShowing()) {
			return (JComponent) owner;
		}
		CalcBookView view = owner == null ? null
				: (CalcBookView) SwingUtilities.getAncestorOfClass(CalcBookView.class, owner);
		if (view == null) {
			// When the focus is outside any book view, the active window's view is used.
			CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
			view = frame == null ? null : frame.getBookView();
		}
		// While a cell is edited, the editor's pane is returned even if the focus is elsewhere.
		// With no active window this returns null.
		return view != null && view.isEditing() ? view.getCellEditor().getTextPane() : view;
	}

	/** Same as {@link #getFocusedComponent()}. */
	public static JComponent getFocusComponent() {
		return getFocusedComponent();
	}

	/** Returns the Font style bits (bold, italic) of attributes. */
	public static int getCharStyle(AttributeSet a) {
		// Font.BOLD is 1 and Font.ITALIC is 2, so bold italic gives 3 and plain text gives 0.
		return (StyleConstants.isBold(a) ? Font.BOLD : 0) | (StyleConstants.isItalic(a) ? Font.ITALIC : 0);
	}

	/** Returns the font size of attributes. */
	public static int getFontSize(AttributeSet a) {
		return StyleConstants.getFontSize(a);
	}

	/** Sets the font size. */
	public static void setFontSize(MutableAttributeSet a, int size) {
		StyleConstants.setFontSize(a, size);
	}

	/** Sets the font family. */
	public static void setFontFamily(MutableAttributeSet a, String family) {
		StyleConstants.setFontFamily(a, family);
	}

	/** Sets the text colour. */
	public static void setForeground(MutableAttributeSet a, Color c) {
		StyleConstants.setForeground(a, c);
	}

	/** Returns the underline kind: 0 none, 1 single, 2 double. */
	public static byte getUnderline(AttributeSet a) {
		// Without the underline flag the stored kind is ignored, so a leftover kind never shows.
		if (!StyleConstants.isUnderline(a)) {
			return 0;
		}
		Object kind = a.getAttribute(UNDERLINE_KIND);
		// A kind that is absent, or not stored as a Number, counts as single.
		return kind instanceof Number ? ((Number) kind).byteValue() : 1;
	}

	/** Sets the underline kind: 0 none, 1 single, 2 double. */
	public static void setUnderline(MutableAttributeSet a, byte kind) {
		StyleConstants.setUnderline(a, kind != 0);
		// The byte is stored as given, without a range check. Kind 0 clears the flag but still
		// stores 0.
		a.addAttribute(UNDERLINE_KIND, Byte.valueOf(kind));
	}
}
