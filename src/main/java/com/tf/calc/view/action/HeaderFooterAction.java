/*
 * Opens HeaderFooterDialog for the active calc document view. The getters give BaseAction a
 * description, menu text and mnemonic read from CalcResources, and the controller list fixed in
 * INSTANCE is handed to BaseAction together with the action name.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.dlg.HeaderFooterDialog;
import com.tf.calc.view.ui.ViewModeController;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.ctrl.EditableController;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.dlg.CalcDialog;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * A class which implements Header/Footer action.
 * 
 * 
 */
public class HeaderFooterAction extends BaseAction {

	public static final String ACTION_NAME = "view/header/footer";//$NON-NLS-1$

	public static final HeaderFooterAction INSTANCE = new HeaderFooterAction(new Controller[] { DocumentController.INSTANCE, WindowController.INSTANCE,
			SheetController.INSTANCE, SelectionController.INSTANCE, ViewModeController.INSTANCE, CellController.INSTANCE ,EditableController.INSTANCE}); 

	/**
	 * Constructor.
	 * 
	 * @param conts controllers which is activated when this action is activated.
	 */
	public HeaderFooterAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SET_PRINT_OPTIONS");
    }

    @Override
    protected String getToolTip() {
        return null;
    }
	
    @Override
    protected String getMenuText(){
    	return CalcResources.getString("ID_MENU_ITEM_HEADER_FOOTER");
    }
    
    @Override
    protected int getMnemonic(){
    	// The mnemonic is the first character of the localized string.
    	return CalcResources.getString("ID_MNEMONIC_MENU_VIEW_HEADERFOOTER").charAt(0);
    }
    
	public void actionPerformed(ActionEvent evt) {
		// Without an active view no dialog is built; otherwise the view is passed as both the
		// first and second constructor argument.
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();
		if(view != null){
			CalcDialog headerFooterDlg = new HeaderFooterDialog(view,view,true);
			// pack() runs before setLocationRelativeTo so the dialog's size is known when it is
			// placed against the view, and prepare() is called before the dialog is made visible.
			headerFooterDlg.pack();
			headerFooterDlg.setLocationRelativeTo((Component) view);
			headerFooterDlg.prepare();
			headerFooterDlg.setVisible(true);
		}
	}

    @Override
    public boolean needsDocument() {
        return true;
    }
}
