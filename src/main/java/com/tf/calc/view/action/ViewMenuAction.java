/*
 * Serves as the top-level View menu entry. It supplies the localized menu text, mnemonic and
 * description, and does nothing when triggered.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.view.ui.BaseAction;

public class ViewMenuAction extends BaseAction {

	public static final String ACTION_KEY = "view";

	/**
	 * Created with null action states, so no enabling conditions are passed to BaseAction.
	 */
	public static final ViewMenuAction INSTANCE = new ViewMenuAction(null);

	public ViewMenuAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	public void actionPerformed(ActionEvent ae) {
		// menu entry only; nothing to do
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_OPEN_VIEW_MENU");
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuText() {
		return CalcMessages.getString("ID_MENU_ITEM_VIEW");
	}

	@Override
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized View-menu mnemonic string.
		return CalcMessages.getString("ID_MNEMONIC_MENU_VIEW").charAt(0);
	}

}
