/*
 * Represents the top-level "data" menu entry. It supplies the menu text, description and mnemonic
 * from CalcStrings, has no icon or tooltip, and does nothing when fired.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcStrings;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ui.CVAction;

import java.awt.event.ActionEvent;

public class DataMenuAction extends CVAction {
    
    public static final String ACTION_NAME = "data";
           
    /**
     * Created with null conditions, which are passed unchanged to CVAction.
     */
    public static final DataMenuAction DATA_INSTANCE = new DataMenuAction(null);

    public DataMenuAction(ActionCondition[] p_conditions)
	{
		super(ACTION_NAME,p_conditions);
	}

    /**
     * Firing this action has no effect.
     */
    public void actionPerformed(ActionEvent ev)
	{
	}

    protected String getIconPath()
	{
    	return null;	
	}

    protected String getDescription()
	{
		return CalcStrings.getString("ID_DESC_OPEN_DATA_MENU");
	}

    protected String getTooltip()
	{
		return null;
	}

	protected String getMenuText()
	{
		return CalcStrings.getString("ID_MENU_ITEM_DATA");
	}
	
	protected int getMnemonicKey()
	{
		return CalcStrings.getString("ID_MNEMONIC_MENU_DATA").charAt(0);
	}
}
