/*
 * Shows the application's about box over the active calc view, with a bundled image, black text
 * and a product string from ProductManager. The menu text, description and mnemonic come from
 * CalcResources, and the icon and tooltip are left empty.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcView;
import com.tf.common.awt.ImageUtil;
import com.tf.common.manager.ProductManager;
import com.tf.common.util.AboutBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

public class AboutAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "AboutAction";
	/// Action instance that has all CommandManagers.
	public static AboutAction INSTANCE = new AboutAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public AboutAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		// When no view is active, nothing is shown and the action returns quietly.
		if(view != null) {
			AboutBox.show((Component) view,
					ImageUtil.loadImage("com/tf/calc/view/images/calc_CalcAbout.jpg", AboutAction.class),
					Color.BLACK, 
					ProductManager.getProductString("@@TFCALC@@"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_ABOUT");
	}


	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
		return CalcResources.getString("ID_MENU_ITEM_ABOUT");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		// Only the first character of the localized mnemonic string is used as the key.
		return CalcResources.getString("ID_MNEMONIC_MENU_HELP_ABOUT").charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAlwaysEnabled() {
		// Reported as always enabled, so actionPerformed itself handles the case of no active view
		// by doing nothing.
		return true;
	}
}
