package com.tf.cvcalc.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.tf.calc.view.CalcBookFrame;

/**
 * Selection keys of the grid as actions on the active window.
 */
public final class KeyActions {

	/** Ctrl+Shift+Space: selects the whole sheet. */
	public static final Action CTRL_SHIFT_SPACE = new AbstractAction("selectAll") {
		public void actionPerformed(ActionEvent e) {
			CalcBookFrame frame = ViewManager.getActiveView();
			// With no window open the key does nothing.
			if (frame != null) {
				frame.getBookView().getController().selectAll();
			}
		}
	};

	private KeyActions() {
	}
}
