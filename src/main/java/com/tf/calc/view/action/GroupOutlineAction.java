/*
 * Defines the group and outline data command, supplying its description, menu text and mnemonic
 * from CalcMessages, with no icon or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

/**
 * It's for group and outline of cvcalc module.
 */
public class GroupOutlineAction extends CalcAction {
    /**
     * The name is a menu path string rather than the class name used by actions such as
     * AlignLeftAction.
     */
    public final static String NAME = "data/filter/group and outline";
    
    /**
     * Carries only the document and view conditions.
     */
    public final static GroupOutlineAction INSTANCE =
	    new GroupOutlineAction(new ActionCondition[] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE });

    public GroupOutlineAction(ActionCondition[] aPermissions) {
        super(NAME, aPermissions);
    }

    public void actionPerformed(ActionEvent e) {
	
	
    }
    
    protected String getIconPath() {
	return null;
    }

    /**
     * The description and menu text are separate message keys.
     */
    protected String getDescription() {
        return CalcMessages.getString("ID_DESC_OPEN_DATA_GROUPOUTLINE_MENU");
    }

    protected String getToolTip() {
	return null;
    }
    
    protected String getMenuText() {
	return CalcMessages.getString("ID_MENU_ITEM_DATA_GROUPANDOUTLINE");
    }    

    /**
     * The mnemonic is the first character of its message, so that message must be non-empty for
     * charAt(0).
     */
    protected int getMnemonic() {
	return CalcMessages.getString("ID_MNEMONIC_MENU_DATA_GROUPANDOUTLINE").charAt(0);
    }
}
