/*
 * Turns off the status-bar summary by setting the active frame's CalcStatusBar to summary mode
 * NONE. The status bar is found by component name within the frame.
 */
package com.tf.calc.view.action;

import java.awt.Container;
import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.ui.CalcStatusBar;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.FrameCondition;

public class StatusNoneAction extends BaseAction {
    /** Action ID */
    public final static String ACTION_ID = "StatusNoneAction";
    
    /**
     * Shared instance, gated only by the frame condition.
     */
    public static final StatusNoneAction INSTANCE =
            new StatusNoneAction(
                    new ActionCondition[] { FrameCondition.INSTANCE });


    /**
     * Constructor
     */
    public StatusNoneAction(ActionCondition[] anArgs) {
        super(ACTION_ID, anArgs);
    }
    
    public void actionPerformed(ActionEvent e) {
        CalcFrame calcFrame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

        if (calcFrame != null) {
            // The component named "StatusBar" must exist and be a CalcStatusBar; otherwise the
            // cast or the next call fails.
            CalcStatusBar status = (CalcStatusBar)ViewUtils.findComponent((Container)calcFrame, "StatusBar");

            status.setSummaryMode(CalcStatusBar.NONE);
        }
    }

    @Override
    protected String getDescription() {
        return null;
    }
    
    @Override
    protected String getIconPath() {
        return null;
    }
    
    @Override
    protected String getPopupItemText() {
        return com.tf.calc.doc.Messages.getString("ID_POPUP_ITEM_NONE");
    }
    
    @Override
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string.
        return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_POPMENU_STATUS_NONE").charAt(0);
    }
}
