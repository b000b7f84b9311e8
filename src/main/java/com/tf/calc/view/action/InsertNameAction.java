/*
 * Menu entry for the Insert > Name submenu that does nothing when invoked. It supplies only its
 * label, description and mnemonic. The entry needs just a book and a view to be present.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class InsertNameAction extends CalcAction {
    
    public static final String ACTION_NAME = "insert/name";
	
    /**
     * Only BookCondition and ViewCondition are registered. The submenu can therefore stay enabled
     * where DefineNameAction's longer list would disable it.
     */
    public static final InsertNameAction INSTANCE = new InsertNameAction(
			new ActionCondition[] {
					BookCondition.INSTANCE,
					ViewCondition.INSTANCE,
		});

	public InsertNameAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent evt) {
		// this entry has no action of its own
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return Messages.getString("ID_DESC_INSERT_NAME");
	}

	@Override
	protected String getToolTip() {
		return  null;
	}

	@Override
	protected String getMenuText() {
		// The menu text key is ID_MENU_ITEM_NAME, and the mnemonic comes from a separate key.
		return Messages.getString("ID_MENU_ITEM_NAME");
	}

	@Override
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_INSERT_NAME").charAt(0);
	}
	

}
