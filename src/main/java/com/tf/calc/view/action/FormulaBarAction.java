/*
 * Toggles the formula bar of the active calc view from a check-box menu item. It is registered
 * with the view, cell, sheet, window and edit command managers. The chosen state goes to
 * ViewSettings under a separate flag for alternate mode, and the component named "FormulaBar" is
 * shown or hidden to match the stored value.
 */
package com.tf.calc.view.action;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcView;
import com.tf.cvcalc.view.ViewUtil;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

public class FormulaBarAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "view/formula bar";
	/// Action instance that has all CommandManagers.
	public static final FormulaBarAction INSTANCE = new FormulaBarAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.CellCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.SheetCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE,
				com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public FormulaBarAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			Object source = e.getSource();
			// Only a JCheckBoxMenuItem source is handled; its getState gives the requested
			// visibility, and any other source leaves the bar as it is.
			if(source != null && source instanceof JCheckBoxMenuItem) {
				boolean selected = ((JCheckBoxMenuItem)source).getState();
				// Each mode has its own stored flag, so hiding the bar in alternate mode does not
				// hide it in normal mode.
				if(ViewSettings.isAlternateMode()) {
					ViewSettings.setAlternateFormulaBarVisible(selected);
					// The component is found by the name "FormulaBar" in the view, and its
					// visibility is set from the value just stored rather than from the menu item.
					ViewUtil.findComponent((Container) view, "FormulaBar").setVisible(ViewSettings.isAlternateFormulaBarVisible());
				} else {
					ViewSettings.setFormulaBarVisible(selected);
					ViewUtil.findComponent((Container) view, "FormulaBar").setVisible(ViewSettings.isFormulaBarVisible());
				}
			}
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
		return CalcResources.getString("ID_DESC_VIEW_FORMULA_BAR");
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
		return CalcResources.getString("ID_MENU_ITEM_FORMULA_BAR");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_FORMULATOOLBAR").charAt(0);
	}
}
