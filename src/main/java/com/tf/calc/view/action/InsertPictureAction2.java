/*
 * Registers the "insert/picture" action for the book and view contexts. It supplies its
 * description, menu text and mnemonic from CalcResources and returns null for both icon path and
 * tooltip text.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.ActionContext;
import com.tf.cvcalc.ctrl.BookContext;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewContext;

public class InsertPictureAction2 extends CalcAction {

    public static final String ACTION_ID = "insert/picture";

    // the singleton instance
    public static final InsertPictureAction2 INSTANCE = new InsertPictureAction2(new ActionContext[] { BookContext.INSTANCE, ViewContext.INSTANCE });

    public InsertPictureAction2(ActionContext[] contexts) {
        super(ACTION_ID, contexts);
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        
    }

    protected String getIconPath() {
		return null;
	}

	/**
     * @see CalcAction#getDescription()
     */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_INSERT_PICTURE");
	}

	/**
	 * @see CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return null;
	}
    
	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_PICTURE");
	}

	protected int getMnemonicKey() {
		// Uses the first character of the resource string; an empty string would throw
		// StringIndexOutOfBoundsException.
		return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_PICTURE").charAt(0);
	}

}
