package com.tf.cvcalc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * Starts editing the active cell of the active window, keeping its content.
 */
public class BaseEditAction extends BaseAction {

	/** The id of the cell edit action. */
	public static final String ID = "edit/cell";

	/**
	 * Creates the action with the checks that enable it.
	 */
	public BaseEditAction(Condition[] checks) {
		super(ID, checks);
	}

	/**
	 * Starts editing the active cell unless it is already being edited.
	 */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		// Starting only when no edit runs leaves an edit already in progress, with its typed text,
		// untouched on a repeated trigger.
		if (frame != null && !frame.getBookView().isCellEditing()) {
			CalcBookView view = frame.getBookView();
			view.startEdit(view.getPagePort(), null);
		}
	}

	/**
	 * Ends the cell edit of a book view: discards the typed text when cancel is true (a save that must not change
	 * the cell), else commits it and moves the way "how" says (as CellEditorPanel.stopEditing); the last two
	 * flags are kept for the callers that pass them.
	 */
	public static void endCellEdit(com.tf.cvcalc.view.AbstractBookView view, boolean cancel, int how,
			boolean keepSelection, boolean repaint) {
		// The view must be a CalcBookView; any other AbstractBookView fails this cast.
		CalcBookView v = (CalcBookView) view;
		// With no edit running nothing happens, not even a repaint.
		if (!v.isCellEditing()) {
			return;
		}
		if (cancel) {
			// The backup is taken before cancelEditing, while the editor still holds the typed
			// text.
			com.tf.cvcalc.view.CellEditBackup.backup(v);
			v.getCellEditor().cancelEditing();
		} else {
			v.getCellEditor().stopEditing(how);
		}
		v.repaint();
	}
}
