/*
 * Clears the print area of the active sheet in the current calc view. A single shared instance is
 * registered with eight command managers covering document, view, cell, sheet, calc, window,
 * protection and edit state. Texts and the mnemonic are looked up in CalcResources, and no icon or
 * tooltip is given.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetView;

import java.awt.event.ActionEvent;

public class ClearPrintAreaAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "file/print area/clear print area";
	/// Action instance that has all CommandManagers.
	public static final ClearPrintAreaAction INSTANCE = new ClearPrintAreaAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.ctrl.DocumentCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.CellCommandManager.INSTANCE, com.tf.cvcalc.view.ui.SheetCommandManager.INSTANCE,
				com.tf.calc.view.ui.CalcCommandManager.INSTANCE, com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE, 
				com.tf.cvcalc.view.ui.ProtectionCommandManager.INSTANCE, com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	private ClearPrintAreaAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		// The constructor is private, so INSTANCE is the only object of this class that can exist.
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			// Only the active sheet's print area is cleared, not those of other sheets in the
			// book; the result is cast to SheetView to reach clearPrintArea.
			SheetView sheetView = (SheetView)view.getBookView().getActiveSheetView();
			sheetView.clearPrintArea();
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
		return CalcResources.getString("ID_DESC_CLEAR_PRINT_AREA");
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
		return CalcResources.getString("ID_MENU_ITEM_CLEAR_PRINT_AREA");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized resource string.
		return CalcResources.getString("ID_MNEMONIC_MENU_FILE_PRINTAREA_CLEAR").charAt(0);
	}
}
