/*
 * Help menu entry that passes the active view to AppManager.execute with the fixed command code
 * 101 and does nothing when no view is active. Only the menu text and the mnemonic are given, and
 * both come from Messages; the icon, description and tooltip are null.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.common.manager.AppManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class WebsiteAction extends CalcAction {

    public static final String ACTION_NAME = "WebsiteAction"; 
    
    /**
     * Requires a view and a frame, but not a book, so it can run with no document open.
     */
    public static final WebsiteAction INSTANCE = new WebsiteAction(new ActionCondition[] {
    															ViewCondition.INSTANCE,
    															FrameCondition.INSTANCE
    														}
			);
	public WebsiteAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent e) {
		CalcView frame = ViewManager.getActiveView();
		if (frame  != null) {
			// The view is cast to Component so the manager receives an AWT parent for whatever it
			// shows.
			AppManager.getInstance().execute((Component)frame, 101);					
		}
	}
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return null;
	}

	protected String getToolTip() {
		return null;
	}

	protected String getMenuText() {
        return Messages.getString(  "ID_MENU_ITEM_VISIT_WEBSITE");		
	}

	@Override
	protected int getMnemonic() {
		// The mnemonic is the first character of its localized string.
		return Messages.getString("ID_MNEMONIC_MENU_HELP_WEBSITE").charAt(0);
	}
}
