package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.event.ActionEvent;

/**
 * A class which implements open file menu action.
 * 
 */
public class FileMenuAction extends BaseAction {

	public static final String ACTION_NAME = "file";//$NON-NLS-1$

	/**
	 * No controllers are passed to BaseAction for this action.
	 */
	public static final FileMenuAction INSTANCE = new FileMenuAction(null); 

	/**
	 * Constructor.
	 * 
	 * @param conts controllers which is activated when this action is activated.
	 */
	public FileMenuAction(Controller[] conts) {
        super(ACTION_NAME, conts);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_OPEN_FILE_MENU");
    }

    @Override
    protected String getToolTip() {
        return null;
    }
	
    @Override
    protected String getMenuText(){
    	return CalcResources.getString("ID_MENU_ITEM_FILE");
    }
    
    @Override
    protected int getMnemonic(){
    	return CalcResources.getString("ID_MNEMONIC_MENU_FILE").charAt(0);
    }
    
	/**
	 * This action only labels the File menu through its menu text and mnemonic. Choosing it does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Menu header only; nothing to do.
	}
}
