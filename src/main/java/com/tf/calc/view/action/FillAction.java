/*
 * Registers the "edit/fill" menu action behind four enablers for an editable document, a sheet
 * view and a cell range. It takes its description, menu text and mnemonic from CalcResource and
 * gives no icon or popup text.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResource;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.EditableEnabler;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellRangeEnabler;
import com.tf.cvcalc.view.ui.DocumentEnabler;
import com.tf.cvcalc.view.ui.SheetViewEnabler;

public class FillAction extends CalcAction {
	public static final String FILL_ID = "edit/fill";
	
	/**
	 * Shared instance that menus and key bindings can point at; the enabler array is handed to the
	 * CalcAction base unchanged.
	 */
	public static final FillAction FILL_INSTANCE = new FillAction(new ActionEnabler[] {
			EditableEnabler.INSTANCE, DocumentEnabler.INSTANCE, SheetViewEnabler.INSTANCE, CellRangeEnabler.INSTANCE});
	
	public FillAction(ActionEnabler[] enabler) {
		super(FILL_ID, enabler);
	}
	
	public void actionPerformed(ActionEvent e) {
		
	}
	
	protected String getIconPath() {
		return null;
	}
	
	protected String getDescription() {
		return CalcResource.getString("ID_DESC_FILL");
	}
	
	protected String getPopupText() {
		return null;
	}
	
	protected String getMenuText() {
		return CalcResource.getString("ID_MENU_ITEM_FILL");
	}
	
	/**
	 * The first character of the localized mnemonic string becomes the key code returned as an
	 * int.
	 */
	protected int getMnemonic() {
		return CalcResource
				.getString("ID_MNEMONIC_MENU_EDIT_FILL")
				.charAt(0);
	}
}
