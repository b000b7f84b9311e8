/*
 * Asks the active book view's cell formatter to apply its time style and then returns focus to the
 * book view. It supplies no icon, description or tooltip, and is tied to the document, window and
 * format controllers.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcDocumentView;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.ctrl.FormatController;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

/**
 * A class which implements Time Style action.
 * 
 * 
 */
public class TimeStyleAction extends BaseAction {

	public static final String ACTION_NAME = "TimeStyleAction";//$NON-NLS-1$

	public static final TimeStyleAction INSTANCE = new TimeStyleAction(new Controller[] { DocumentController.INSTANCE,
			WindowController.INSTANCE, FormatController.INSTANCE }); 

	/**
	 * Constructor.
	 * 
	 * @param conts controllers which is activated when this action is activated.
	 */
	public TimeStyleAction(Controller[] conts) {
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

	public void actionPerformed(ActionEvent evt) {
		
		// The cast assumes a calc document view; with none active the action does nothing.
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();

		if (view != null) {
			
			CalcBookView bookView = view.getBookView();
			bookView.getCellFormatter().applyTimeStyle();
			// Focus goes back to the book view so keyboard input returns to the sheet after
			// formatting.
			bookView.requestFocus();
			
		}
		
	}
}
