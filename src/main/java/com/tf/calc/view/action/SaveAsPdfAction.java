/*
 * Saves the active document as PDF by forwarding the triggering event to SaveAsAction.PDF. This
 * class only supplies the PDF icon path, tooltip, description, menu text and mnemonic from
 * CalcResources, and it stays always enabled.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;

import java.awt.event.ActionEvent;

public class SaveAsPdfAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "file/save as pdf";
	/// Action instance that has all CommandManagers.
	public static final SaveAsPdfAction INSTANCE = new SaveAsPdfAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.ctrl.DocumentCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.calc.view.ui.CalcCommandManager.INSTANCE, com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE, 
				com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public SaveAsPdfAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_SaveAsPDF.png";
	}

	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SAVE_AS_PDF");
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_SAVE_AS_PDF");
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// The event's source is replaced with this action before forwarding, so the PDF save
		// handler sees this action and not the menu item or toolbar button that fired.
		e.setSource(this);
		// All saving work is delegated; this action has no save logic of its own.
		SaveAsAction.PDF.actionPerformed(e);
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FILE_SAVEASPDF").charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
		return CalcResources.getString("ID_MENU_ITEM_SAVE_AS_PDF");
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAlwaysEnabled() {
		// Always enabled; the availability of an active document is left to the forwarded handler.
		return true;
	}

}
