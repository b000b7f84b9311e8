/*
 * Inserts a new worksheet into the active book and then returns keyboard focus to the book view.
 * The getters give BaseAction an icon and localized texts, including a separate mnemonic for the
 * popup menu, and INSTANCE fixes the eight controllers the action is registered with.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.ui.ViewModeController;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.ctrl.EditableController;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellController;
import com.tf.cvcalc.view.ui.RangeController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

/**
 * A class which implements Insert Worksheet action.
 * 
 * 
 */
public class InsertWorksheetAction extends BaseAction {

	public static final String ACTION_NAME = "insert/worksheet"; //$NON-NLS-1$

	/** Shared instance of the action. */
	public static final InsertWorksheetAction INSTANCE = new InsertWorksheetAction(new Controller[] { DocumentController.INSTANCE,
			WindowController.INSTANCE, SheetController.INSTANCE, SelectionController.INSTANCE, ViewModeController.INSTANCE,
			CellController.INSTANCE, RangeController.INSTANCE ,EditableController.INSTANCE });

	public InsertWorksheetAction(Controller[] ctrls) {
		super(ACTION_NAME, ctrls);
	}

	@Override
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_InsertWorksheet_18.png"; //$NON-NLS-1$
	}

	@Override
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_INSERT_SHEET"); //$NON-NLS-1$
	}

	@Override
	protected String getToolTip() {
		// The tooltip reuses the popup menu item's string rather than a dedicated tooltip key.
		return CalcResources.getString("ID_POPUP_ITEM_INSERT_SHEET"); //$NON-NLS-1$
	}

	@Override
	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_INSERT_SHEET"); //$NON-NLS-1$
	}
	
	@Override
	protected int getMnemonic(){
		return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_SHEET").charAt(0); //$NON-NLS-1$
	}
	
	/**
	 * This is separate from getMnemonic, so the popup menu can use a different key from the Insert
	 * menu.
	 */
	@Override
	protected int getPopupMnemonic(){
		return CalcResources.getString("ID_MNEMONIC_POPMENU_INSERTSHEET").charAt(0); //$NON-NLS-1$
	}
	

	public void actionPerformed(ActionEvent evt) {
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();
		if(view != null){
			// Insertion is delegated to the book view, and focus is requested afterwards so
			// keyboard input goes back to the sheet.
			view.getBookView().insertSheet();
			view.getBookView().requestFocus();
		}
	}

}
