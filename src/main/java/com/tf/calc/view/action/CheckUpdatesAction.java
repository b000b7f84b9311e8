/*
 * Menu entry that asks the application manager to run its update check. The check runs only when
 * an active view exists, and that view is passed as the parent component. Only the menu text and
 * the mnemonic are given, and both come from Messages; the icon, description and tooltip are null.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.common.manager.AppManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class CheckUpdatesAction extends CalcAction {
    
    public static final String ACTION_NAME = "CheckUpdatesAction";     
    /**
     * The only condition is ViewCondition, so there is no need for a book, sheet or editable
     * document.
     */
    public static final CheckUpdatesAction INSTANCE = new CheckUpdatesAction(
    													new ActionCondition[] {
																ViewCondition.INSTANCE
					});
	
	public CheckUpdatesAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}	
    
    public void actionPerformed(ActionEvent e) {        
        CalcView vw = ViewManager.getActiveView();
        if (vw  != null) {
        	// Casts the active view to an AWT Component so it can serve as the owner. It passes
        	// the fixed command code 106 to AppManager.execute.
        	AppManager.getInstance().execute((Component)vw, 106);
        }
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
    protected String getMenuText() {
        return Messages.getString("ID_MENU_ITEM_CHECK_UPDATES");
    }
    
    @Override
    protected int getMnemonic() {
		// The mnemonic is the first character of the localized string, so translators control the
		// key.
		return Messages.getString("ID_MNEMONIC_MENU_HELP_CHECKUPDATE").charAt(0);
	}
    public boolean isAvailable() {
		return true;
	}
}
