package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.view.ViewManager;

/**
 * Shift+Space while a cell is edited: types a space into the edited text.
 */
public class EditShiftSpaceAction extends AbstractAction {

	/** The one instance. */
	public static final EditShiftSpaceAction INSTANCE = new EditShiftSpaceAction();

	private EditShiftSpaceAction() {
		super("editShiftSpace");
	}

	/** Types a space into the text component being edited in the active window. */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = ViewManager.getActiveView();
		// Acts only while a cell is edited. replaceSelection replaces any selected text with the
		// space, or inserts it at the caret.
		if (frame != null && frame.getBookView().isEditing()) {
			frame.getCellEditor().getTextComponent().replaceSelection(" ");
		}
	}
}
