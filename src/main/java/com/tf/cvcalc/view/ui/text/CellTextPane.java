package com.tf.cvcalc.view.ui.text;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledEditorKit;

/**
 * The in-cell styled text pane: its input attributes hold the font of the cell entry being edited, and each
 * change of them is told to the pane's listeners as the property "inputAttributes".
 */
public class CellTextPane extends JTextPane implements EditorTextPane, CalcTextPane {

	/**
	 * Creates an empty pane.
	 */
	public CellTextPane() {
		// Tab and Shift+Tab reach the key bindings instead of moving the focus away.
		setFocusTraversalKeysEnabled(false);
	}

	/** Returns the attributes of the entry being edited, which are the input attributes. */
	public AttributeSet getCharacterAttributes() {
		// Styling commands read the state here, so they see the input attributes and not the
		// characters at the caret.
		return getInputAttributes();
	}

	/** Makes a kit whose input attributes tell the pane's listeners when one is added. */
	protected EditorKit createDefaultEditorKit() {
		return new StyledEditorKit() {
			private final MutableAttributeSet input = new SimpleAttributeSet() {
				public void addAttribute(Object name, Object value) {
					super.addAttribute(name, value);
					// The old value is null and the new one is the attribute name, so every add
					// fires, even when the value is unchanged. Removals are not overridden and
					// fire nothing.
					firePropertyChange("inputAttributes", null, name);
				}
			};

			public MutableAttributeSet getInputAttributes() {
				return input;
			}
		};
	}
}
