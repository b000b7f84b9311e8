package com.tf.cvcalc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.view.ViewManager;

/**
 * Shift+Space on the sheet: selects the whole rows of the active range.
 */
public class SheetShiftSpaceAction extends AbstractAction {

	/** The one instance. */
	public static final SheetShiftSpaceAction INSTANCE = new SheetShiftSpaceAction();

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private SheetShiftSpaceAction() {
		// "selectRows" becomes the action's name (Action.NAME).
		super("selectRows");
	}

	/** Selects the whole rows of the active range of the active window. */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = ViewManager.getActiveView();
		// Without an active window the key does nothing.
		if (frame != null) {
			frame.getBookView().getController().selectRow();
		}
	}
}
