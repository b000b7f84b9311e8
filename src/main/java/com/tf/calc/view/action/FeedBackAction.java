/*
 * Handles the feedback menu item by asking the SupportManager singleton to show its window with
 * code 105, passing the active sheet frame. The only condition is FrameCondition, and
 * isAlwaysEnabled returns true. The menu text and mnemonic come from StringTable; there is no
 * icon, description or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.calc.view.SheetFrame;
import com.tf.common.manager.SupportManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;

/**
 * 피드백
 */
public class FeedBackAction extends CalcAction {
	/** Action ID */
    public static final String ACTION_ID = "FeedBackAction";

    /** Action instance */
    public static final FeedBackAction INSTANCE = new FeedBackAction(new ActionCondition[] {
        FrameCondition.INSTANCE
    });

    /**
     * Constructor
     * @param actionIDs about this action
     */
    public FeedBackAction(ActionCondition[] actionIDs) {
        // The caller's condition array goes straight to CalcAction; INSTANCE passes just
        // FrameCondition.
        super(ACTION_ID, actionIDs);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// A null frame survives the cast and is skipped below. An active frame that is not a
    	// SheetFrame would throw ClassCastException here.
    	SheetFrame frame = (SheetFrame) FrameManager.getActiveFrame();
        if (frame != null) {
        	// The frame, cast to Component, is passed together with code 105.
        	// TechnicalSupportAction makes the same call with 103.
        	SupportManager.getInstance().show((Component) frame, 105);
        }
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
        return null;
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
    	// The menu text is the only visible label, since the description and tooltip are null.
    	return StringTable.getString("ID_MENU_ITEM_SEND_FEEDBACK");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_HELP_FEEDBACK").charAt(0);
    }

	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		// Returns true, like TechnicalSupportAction.
		return true;
	}
}
