/*
 * Opens the registration dialog from the shared RegistrationManager, with the active editor as its
 * parent component. It reports itself enabled at all times and supplies only menu text and a
 * mnemonic.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcStrings;
import com.tf.common.manager.RegistrationManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.CVFileEditor;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class carries out the action for the register item 
 * inside the "Help" menu.
 *
 */
public class RegisterAction extends CVAction {
    
    public static final String ACTION_NAME = "RegisterAction";
    
    public static final RegisterAction REGISTER_INSTANCE = new RegisterAction(new ActionCondition[] {
    	EditorCondition.INSTANCE
    });
    
    public RegisterAction(ActionCondition[] conditions) {
        super(ACTION_NAME,conditions);
    }

    public void actionPerformed(ActionEvent ev) {
    	
    	CVFileEditor cvfe = EditorContext.getActiveEditor();
    	if (cvfe != null) {
    		// The cast assumes the editor is an AWT Component, so the dialog can be attached to
    		// it.
    		RegistrationManager.getInstance().showDialog((Component) cvfe, 104);
    	}
    }

	/**
	 * Returns true, so this action reports itself enabled at all times.
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
	
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return null;
	}

	protected String getTooltip() {
		return null;
	}
	
	protected String getMenuText() {
		return CalcStrings.getString("ID_MENU_ITEM_REGISTER");
	}
	
	protected int getMnemonicKey() {
		return CalcStrings.getString("ID_MNEMONIC_MENU_HELP_REGISTER").charAt(0);
	}

}
