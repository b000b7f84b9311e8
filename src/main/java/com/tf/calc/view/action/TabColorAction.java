/*
 * Opens the sheet tab color dialog for the active calc document view, labelled with a localized
 * description, menu text, tooltip and mnemonic. It is constructed with no controller list.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.dlg.TabColorDialog;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class TabColorAction extends BaseAction {

	public static String ACTION_NAME = "format/sheet/tab colour";
    /**
     * INSTANCE is created after ACTION_NAME is assigned; static initializers run in textual order
     * and the constructor reads ACTION_NAME.
     */
    public static TabColorAction INSTANCE = new TabColorAction();

	public int tabColorIndex;
	
	public int tabColorOffset;
	
    public TabColorAction() {
    	super(ACTION_NAME, null);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_TAB_COLOR");
    }

	@Override
	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_SHEET_TAB_COLOR");
	}
	
	@Override
	protected String getToolTip() {
		return CalcResources.getString("ID_POPUP_ITEM_SHEET_TAB_COLOR");
	}

	@Override
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_POPMENU_SHEET_TAB_COLOR").charAt(0);
	}
	
	public void actionPerformed(ActionEvent evt) {
		
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();

		if (view == null) return;
		
		TabColorDialog dlg = new TabColorDialog(view);
		
		// The dialog is sized by pack() before it is placed against the view and made visible.
		dlg.pack();
    	dlg.setLocationRelativeTo((Component) view);
    	
    	dlg.setVisible(true);

	}
	

}
