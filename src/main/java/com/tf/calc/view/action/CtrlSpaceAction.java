/*
 * Dispatches Ctrl+Space for the active book view: during cell editing it forwards the event to
 * KeyTypeAction, otherwise to SheetCtrlSpaceAction. It follows the same pattern as
 * CtrlShiftSpaceAction and differs only in the non-editing handler.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.action.SheetCtrlSpaceAction;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

/**
 * A class which represents CtrlSpaceAction.
 * 
 */
public class CtrlSpaceAction extends BaseAction {

	public static final String ACTION_NAME = "CtrlSpaceAction"; //$NON-NLS-1$

	public static final CtrlSpaceAction INSTANCE = new CtrlSpaceAction(new Controller[] { WindowController.INSTANCE });

	private CtrlSpaceAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getToolTip() {
        return null;
    }

	@Override
	public void actionPerformed(ActionEvent evt) {
		DocumentView view = ViewManager.getActiveView();
		// Without an active view there is no book view to query, so the event is dropped.
		if (view == null) {
			return;
		}
		CalcBookView bookView = view.getBookView();
		// Editing state alone decides the target, and both handlers receive the original event
		// object.
		if(bookView.isCellEditing()) {
			KeyTypeAction.INSTANCE.actionPerformed(evt);
		} else {
			SheetCtrlSpaceAction.INSTANCE.actionPerformed(evt);				
		}
	}
}
