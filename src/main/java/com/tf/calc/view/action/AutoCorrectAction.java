/*
 * Opens the AutoCorrect dialog for the active calc document view. The constructor hands the action
 * name and controller list to BaseAction, and the overridden getters supply the description, menu
 * text and mnemonic read from CalcResources; actionPerformed builds and shows the dialog only when
 * a view is active.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcDocumentView;
import com.tf.calc.view.dlg.AutoCorrectDialog;
import com.tf.calc.view.ui.ViewModeController;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellController;
import com.tf.cvcalc.view.ui.RangeController;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

/**
 * A class which implements AutoCorrect action.
 */
public class AutoCorrectAction extends BaseAction {

	public static final String ACTION_NAME = "tools/autocorrect";//$NON-NLS-1$

	public static final AutoCorrectAction INSTANCE = new AutoCorrectAction(new Controller[] { DocumentController.INSTANCE,
			WindowController.INSTANCE, ViewModeController.INSTANCE, CellController.INSTANCE, RangeController.INSTANCE }); 

	/**
	 * Constructor.
	 * 
	 * @param conts controllers which is activated when this action is activated.
	 */
	public AutoCorrectAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_AUTOCORRECT");
    }

    @Override
    protected String getToolTip() {
        return null;
    }
	
    @Override
    protected String getMenuText(){
    	return CalcResources.getString("ID_MENU_ITEM_AUTOCORRECT");
    }
    
    @Override
    protected int getMnemonic(){
    	// Only the first character of the localized string is used as the mnemonic, so the
    	// resource must hold at least one character.
    	return CalcResources.getString("ID_MNEMONIC_MENU_TOOL_AUTOCORRECT").charAt(0);
    }    
    
	public void actionPerformed(ActionEvent evt) {
		// The cast assumes the active view is a CalcDocumentView; with no active view no dialog is
		// built.
		CalcDocumentView view = (CalcDocumentView)ViewManager.getActiveView();
		if(view != null){
			AutoCorrectDialog autoCorrectDlg = new AutoCorrectDialog(view);
			autoCorrectDlg.showDialog();
		}	
	}

    @Override
    public boolean needsDocument() {
        return true;
    }
}
