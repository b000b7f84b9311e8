/*
 * Removes protection from the active sheet. If ProtectionManager holds a password, the password is
 * requested through UnprotectSheetDialog. Otherwise the sheet's SheetProtection is cleared at
 * once: the protected flag is turned off and the password set to null. Row and column resizing is
 * re-enabled when formatting them was not allowed, and the manager's password is then removed.
 * ProtectedCondition is among the instance's conditions.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.SheetFrame;
import com.tf.calc.view.dlg.UnprotectSheetDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.ProtectedCondition;
import com.tf.cvcalc.ctrl.ProtectionManager;
import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

/**
 * 시트의 보호를 푸는 액션
 * 
 */
public class UnprotectSheetAction extends CalcAction {
    public static final String ACTION_ID = "tools/protect/unprotect sheet";
    
    /**
     * The instance requires eight conditions, including ProtectedCondition, idle, sheet, selection
     * and editable state.
     */
    public static final UnprotectSheetAction INSTANCE = 
            new UnprotectSheetAction(new ActionCondition[] {
    			DocumentCondition.INSTANCE, FrameCondition.INSTANCE, ProtectedCondition.INSTANCE,
    			IdleCondition.INSTANCE, CalcViewCondition.INSTANCE, SheetCondition.INSTANCE,
    			SelectionCondition.INSTANCE, EditableCondition.INSTANCE
            });
    
    public UnprotectSheetAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// A null frame passes the cast and is skipped. A non-SheetFrame frame would throw
    	// ClassCastException.
    	SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
        if (frame != null) {
        	// The password check asks the global ProtectionManager, while the protection cleared
        	// below is the active sheet's own.
        	if (ProtectionManager.INSTANCE.hasPassword()) {
                // With a password set, all the unprotect work is left to the dialog; nothing is
                // changed here.
                UnprotectSheetDialog dlg = new UnprotectSheetDialog(frame, true);
                dlg.pack();
                dlg.setLocationRelativeTo((Component) frame);
                dlg.setVisible(true);
        	} else {
        		// Without a password, the sheet is unprotected directly and no prompt is shown.
        		SheetProtection protection = frame.getActiveSheet().getProtection();

        		// set false
        		protection.setProtected(false);
        		
        		// set null
        		protection.setPassword(null, false);

        		// The allowance is read after protection has been turned off. When row and column
        		// formatting was not allowed, the sheet panel is made resizable again and
        		// StateUpdater.update is called; when it was allowed, neither happens.
        		if (protection.isAllowed(SheetProtection.ALLOW_FORMAT_ROWS_COLUMNS) == false) {
	        		frame.getSheetPanel().setResizable(true);
        			StateUpdater.INSTANCE.update();
        		}

        		// remove the password
                ProtectionManager.INSTANCE.removePassword();
        	}
        }
    }
    
    protected String getIconPath() {
        return null;
    }
    
    /**
     * @see CalcAction#getDescription()
     */
    protected String getDescription() {
        return StringTable.getString("ID_DESC_UNPROTECT_SHEET");
    }
    
    /**
     * @see CalcAction#getToolTip()
     */
    protected String getToolTip() {
    	return null;
    }
    
    /**
     * @see CalcAction#getMenuText()
     */
    protected String getMenuText() {
        return StringTable.getString("ID_MENU_ITEM_UNPROTECT_SHEET");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_TOOL_PROTECTION_SHEETPROTECTIONCHANCEL").charAt(0);
    }
    
	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		// Returns true, even though ProtectedCondition is listed in the instance's conditions.
		return true;
	}
}
