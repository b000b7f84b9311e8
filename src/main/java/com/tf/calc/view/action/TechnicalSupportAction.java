/*
 * Handles the technical-support menu item by asking the SupportManager singleton to show its
 * window with code 103, passing the active frame. It follows the same pattern as FeedBackAction,
 * with a different code and no cast to SheetFrame. Only FrameCondition is required, and
 * isAlwaysEnabled returns true.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.StringTable;
import com.tf.common.manager.SupportManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FrameCondition;

/**
 * 테크니컬 서포트에 액세스
 * 
 */
public class TechnicalSupportAction extends CalcAction {
    public static final String ACTION_ID = "TechnicalSupportAction";

    /**
     * A frame must be present, and no document is required.
     */
    public static final TechnicalSupportAction INSTANCE =
        new TechnicalSupportAction(new ActionCondition[] {
            FrameCondition.INSTANCE
        });

    public TechnicalSupportAction(ActionCondition[] conditions) {
        super(ACTION_ID, conditions);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	// The plain CalcFrame is used, so no cast can fail here.
    	CalcFrame frame = FrameManager.getActiveFrame();
        if (frame != null) {
        	// The frame, cast to Component, is passed along with code 103; FeedBackAction passes
        	// 105.
        	SupportManager.getInstance().show((Component) frame, 103);
        }
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        // No icon, description or tooltip is supplied; only the menu text and mnemonic are.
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
    	return StringTable.getString("ID_MENU_ITEM_TECHNICAL_SUPPORT");
    }

    /**
     * @see CalcAction#getMnemonic()
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string; an empty string would throw
        // StringIndexOutOfBoundsException.
        return StringTable.getString("ID_MNEMONIC_MENU_HELP_TECHNICALSUPPORT").charAt(0);
    }

	/**
	 * @see CalcAction#isAlwaysEnabled()
	 */
	public boolean isAlwaysEnabled() {
		return true;
	}
}
