/*
 * Opens the user dictionary dialog for the active workbook window. A new UserDictionaryDialog is
 * created each time, with the window as owner, and shown through its own showDialog method. Any
 * editing of the dictionary happens inside that dialog. Description, menu text and mnemonic come
 * from Messages.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookWindow;
import com.tf.calc.view.dlg.UserDictionaryDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.WorkbookCondition;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.SingleCellCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

public class UserDictionaryAction extends CalcAction {
    
    /**
     * 액션 이름.
     */
    final static public String NAME = "tools/user dictionary";

    final static public UserDictionaryAction INSTANCE = 
    	new UserDictionaryAction(
    		new ActionCondition [] {
    			WorkbookCondition.INSTANCE,
    	        SingleCellCondition.INSTANCE,
    	        CalcViewCondition.INSTANCE,
    	        ViewCondition.INSTANCE,
    	        ModifyCondition.INSTANCE,
    		}
    	);

    public UserDictionaryAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }


    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        CalcBookWindow frame =
            (CalcBookWindow) BookWindows.getActive();
        // With no active window nothing opens.
        if (frame != null) {

            final UserDictionaryDialog userDicDialog =
                new UserDictionaryDialog(frame);
            userDicDialog.showDialog();
        }
    }
    
    
    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }


 	/**
	 * @return 액션의 설명.
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_SET_USER_DICTIONARY");
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return null;
	}	

	/**
	 * @see CalcAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_USER_DICTIONARY");
	}

	/**
	 * @see CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized string.
		return Messages.getString("ID_MNEMONIC_MENU_TOOL_USERDICTIONARY").charAt(0);
	}
	
	
	/**
	 * Returns true unconditionally, replacing whatever availability the base class would work out
	 * from the conditions given at construction.
	 */
	public boolean isAvailable(){
		return true;
		
	}
}
