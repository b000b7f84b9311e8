/*
 * Opens GroupSettingsDialog over the active frame for the group and outline settings command. The
 * shared instance requires a document, a frame and the idle state. isAlwaysEnabled returns true.
 * The menu text, description and mnemonic are read from StringTable; there is no icon or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.dlg.GroupSettingsDialog;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.IdleCondition;

/**
 * 그룹핑 설정 액션.
 *  
 */
public class GroupSettingsAction extends CalcAction {
    /**
     * The ID is a slash-separated path that shares its data/filter/group and outline prefix with
     * GroupAction's ID.
     */
    public static final String ACTION_ID = "data/filter/group and outline/settings";
    
    /*========== public variables ==========*/

    public static final GroupSettingsAction INSTANCE = new GroupSettingsAction(new ActionCondition[] {
    	DocumentCondition.INSTANCE, FrameCondition.INSTANCE, IdleCondition.INSTANCE
    });
    
	/*========== constructors ==========*/
	public GroupSettingsAction(ActionCondition[] ids) {
		// The caller's conditions go to CalcAction unchanged.
		super(ACTION_ID, ids);
	}

	/*========== overrided methods ==========*/
	
	/**
	 * @see CalcAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
	    // The active frame is passed straight to the dialog constructor and is also the reference
	    // used for placement.
	    CalcFrame frame = FrameManager.getActiveFrame();
		GroupSettingsDialog dlg = new GroupSettingsDialog(frame, true);
        // pack sizes the dialog first, so setLocationRelativeTo can place it by its final size.
        dlg.pack();
        dlg.setLocationRelativeTo((Component) frame);
        // The action does nothing after showing the dialog; any settings change is up to
        // GroupSettingsDialog.
        dlg.setVisible(true);
	}

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

	/**
	 * @see CalcAction#getDescription()
	 */
	protected String getDescription() {
	    // Each text is looked up on every call; nothing is cached here.
	    return StringTable.getString("ID_DESC_GROUP_SET");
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
	    return StringTable.getString("ID_MENU_ITEM_GROUP_SET");
	}

	 /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_DATA_GROUP_SET").charAt(0);
    }

	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
