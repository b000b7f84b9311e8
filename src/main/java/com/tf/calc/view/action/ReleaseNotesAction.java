/*
 * Shows a help topic for the active workbook window through the shared HelpManager. Only the menu
 * text and mnemonic are supplied, both from Messages. SingleCellCondition is the only condition it
 * is built with.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.common.manager.HelpManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.BookWindow;
import com.tf.cvcalc.view.BookWindows;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SingleCellCondition;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ReleaseNotesAction extends CalcAction {

    /**
     * 액션 이름
     */
    final static public String NAME = "ReleaseNotesAction";

    final static public ReleaseNotesAction INSTANCE = 
    	new ReleaseNotesAction(
    		new ActionCondition [] {
    	        SingleCellCondition.INSTANCE,
    		}
    	);

    public ReleaseNotesAction(ActionCondition[] ctrls) {
        super(NAME, ctrls);
    }
    
    /**
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        BookWindow view =
            (BookWindow) BookWindows.getActive();
        // Nothing is shown when no window is active.
        if (view != null) {
            // The fixed topic number 102 is passed as is, with the window as the parent component.
            HelpManager.getInstance().showHelp((Component) view, 102);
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
		return null;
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
		return Messages.getString("ID_MENU_ITEM_RELEASE_NOTE");
	}
	
	/**
	 * @see CalcAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_HELP_RELEASENOTE").charAt(0);
	}    
}
