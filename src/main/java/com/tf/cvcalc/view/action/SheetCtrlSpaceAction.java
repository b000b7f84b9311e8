package com.tf.cvcalc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.view.ViewManager;

/**
 * Ctrl+Space on the sheet: selects the whole columns of the active range.
 */
public class SheetCtrlSpaceAction extends AbstractAction {

	/** The one instance. */
	public static final SheetCtrlSpaceAction INSTANCE = new SheetCtrlSpaceAction();

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private SheetCtrlSpaceAction() {
		// "selectColumns" becomes the action's name (Action.NAME).
		super("selectColumns");
	}

	/** Selects the whole columns of the active range of the active window. */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = ViewManager.getActiveView();
		// Without an active window the key does nothing.
		if (frame != null) {
			frame.getBookView().getController().selectColumn();
		}
	}
}
