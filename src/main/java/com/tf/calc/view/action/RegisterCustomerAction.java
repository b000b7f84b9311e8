/*
 * Opens the dialog registered under the number 107 with DialogManager, parented on the active
 * sheet container, and does nothing when no container is active. Menu text and mnemonic come from
 * CalcResource, while icon, description and popup text are null.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResource;
import com.tf.common.manager.DialogManager;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.view.ActiveView;
import com.tf.cvcalc.view.SheetContainer;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.DocumentEnabler;

public class RegisterCustomerAction extends CalcAction {
	public static final String REGISTER_CUSTOMER_ID = "RegisterCustomerAction";

	public static final RegisterCustomerAction REGISTER_CUSTOMER_INSTANCE = new RegisterCustomerAction(
			new ActionEnabler[] { DocumentEnabler.INSTANCE });
	
	public RegisterCustomerAction(ActionEnabler[] enabler) {
		super(REGISTER_CUSTOMER_ID, enabler);
	}
	
	/**
	 * Reports the action as always enabled; the DocumentEnabler given to the shared instance is
	 * still passed to the base class.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}
	
	public void actionPerformed(ActionEvent e) {
		SheetContainer sheetContainer = ActiveView.getSheetContainer();
		if (sheetContainer != null) {
			// The container is cast to Component because it serves as the dialog's parent window.
			DialogManager.getInstance().showDialog((Component) sheetContainer, 107);
		}
	}
	
	protected String getIconPath() {
		return null;
	}
	
	protected String getDescription() {
		return null;
	}
	
	protected String getPopupText() {
		return null;
	}
	
	protected String getMenuText() {
		return CalcResource.getString("ID_MENU_ITEM_REGISTER_CUSTOMER");
	}
	
	protected int getMnemonic() {
		return CalcResource.getString(
				"ID_MNEMONIC_MENU_HELP_REGISTER_CUSTOMER")
				.charAt(0);
	}
}
