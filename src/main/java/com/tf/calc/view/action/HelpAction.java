/*
 * Shows the application help for the active document view. Its icon comes from the common images,
 * and its tooltip, description, menu text and mnemonic are drawn from CalcResources. The action is
 * tied only to WindowController.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.common.manager.ApplicationManager;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * A class which represents HelpAction.
 * 
 */
public class HelpAction extends BaseAction {

	public static final String ACTION_NAME = "HelpAction"; //$NON-NLS-1$

	public static final HelpAction INSTANCE = new HelpAction(new Controller[] { WindowController.INSTANCE });

	public HelpAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return "com/tf/common/images/common_Help_18.png";
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_VIEW_HELP"); //$NON-NLS-1$
    }

    @Override
    protected String getToolTip() {
        return CalcResources.getString("ID_TOOLTIPS_HELP"); //$NON-NLS-1$
    }
	
    @Override
    protected String getMenuText(){
    	return CalcResources.getString("ID_MENU_ITEM_CALC_HELP"); //$NON-NLS-1$
    }
    
    @Override
    protected int getMnemonic(){
    	// Takes the first character of the localized mnemonic string as the key code.
    	return CalcResources.getString("ID_MNEMONIC_MENU_HELP_HELP").charAt(0); //$NON-NLS-1$
    }
    
	public void actionPerformed(ActionEvent evt) {
		DocumentView view = ViewManager.getActiveView();
		if(view != null){
			// Help is shown through the shared ApplicationManager with the active view as parent
			// component and 1 as the second argument; with no view nothing happens.
			ApplicationManager.getInstance().showHelp((Component) view, 1);
		}
	}
}
