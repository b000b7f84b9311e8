/*
 * Routes the Ctrl+Shift+Space key to one of two handlers depending on whether a cell of the active
 * book view is being edited. While editing, the event is forwarded to KeyTypeAction.INSTANCE;
 * otherwise KeyActions.CTRL_SHIFT_SPACE handles it.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.KeyActions;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

/**
 * A class which represents CtrlShiftSpaceAction.
 * 
 */
public class CtrlShiftSpaceAction extends BaseAction {

	public static final String ACTION_NAME = "CtrlShiftSpaceAction"; //$NON-NLS-1$

	public static final CtrlShiftSpaceAction INSTANCE = new CtrlShiftSpaceAction(new Controller[] { WindowController.INSTANCE });

	private CtrlShiftSpaceAction(Controller[] conts) {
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
		if (view == null) {
			return;
		}
		CalcBookView bookView = view.getBookView();
		// The same ActionEvent is passed unchanged to whichever handler is chosen.
		if (bookView.isCellEditing()) {

			KeyTypeAction.INSTANCE.actionPerformed(evt);

		} else {

			KeyActions.CTRL_SHIFT_SPACE.actionPerformed(evt);

		}

	}
}
