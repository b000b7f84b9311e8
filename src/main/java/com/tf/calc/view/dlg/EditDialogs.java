package com.tf.calc.view.dlg;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Helpers of the editing dialogs: the window a dialog works on and groups of option buttons.
 */
final class EditDialogs {

	private EditDialogs() {
	}

	/** Returns the document window an owner stands for (the active one when the owner is not a window). */
	static CalcBookFrame frameOf(Object owner) {
		// Dialogs opened from a non-window owner work on the active document window.
		return owner instanceof CalcBookFrame ? (CalcBookFrame) owner : CalcApplication.getInstance().getActiveFrame();
	}

	/** Creates a titled column of option buttons, the first of which is chosen. */
	static JRadioButton[] options(JPanel into, String title, String[] texts) {
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.setBorder(BorderFactory.createTitledBorder(title));
		ButtonGroup g = new ButtonGroup();
		JRadioButton[] b = new JRadioButton[texts.length];
		for (int i = 0; i < texts.length; i++) {
			// The first button starts chosen, and the group keeps exactly one chosen after that.
			b[i] = new JRadioButton(texts[i], i == 0);
			g.add(b[i]);
			p.add(b[i]);
		}
		into.add(p);
		return b;
	}

	/** Returns the index of the chosen option button. */
	static int chosen(JRadioButton[] b) {
		for (int i = 0; i < b.length; i++) {
			if (b[i].isSelected()) {
				return i;
			}
		}
		// Fallback to the first option when none is chosen.
		return 0;
	}
}
