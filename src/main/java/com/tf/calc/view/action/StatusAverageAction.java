package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.CalcStatusBar;
import com.tf.cvcalc.ctrl.ActionValidator;
import com.tf.cvcalc.view.ViewContext;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CommandAction;
import com.tf.cvcalc.view.ui.ViewValidator;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * StatusAverage action command.
 */
public class StatusAverageAction extends CommandAction {

    /**
     * The command id string
     */
    public static final String statusAverageCommandId = "StatusAverageAction";

    /**
     * Singleton instance
     */
    public static final StatusAverageAction instance = new StatusAverageAction(
        new ActionValidator[] { ViewValidator.INSTANCE });

    /**
     * Creates the action.
     * 
     * @param validatorArr
     *        the validators of this action
     */
    public StatusAverageAction(ActionValidator[] validatorArr) {
        // Only a view is required, so this runs even in edit mode or on read-only documents.
        super(statusAverageCommandId, validatorArr);
    }

    /**
     * Switches the status bar of the current view to the average function.
     * 
     * @param e
     *        the action event
     * @see com.tf.cvcalc.view.ui.CommandAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // The cast assumes the current view is a SheetView; a null view skips the switch.
        SheetView frame = (SheetView) ViewContext.getCurrentView();
        if (frame != null) {
            // The status bar is looked up by the component name "StatusBar" inside the sheet view;
            // if none is found, findComponent's result is cast and used directly.
            CalcStatusBar statusBar = (CalcStatusBar) (Object) ViewUtils.findComponent((Container) frame,
                "StatusBar");
            // Selects summary function 1, which this action's tooltip labels as the average.
            statusBar.setSummaryFunction(CalcStatusBar.AVERAGE);
        }

    }

    /**
     * @see com.tf.cvcalc.view.ui.CommandAction#getIconPath()
     */
    protected String getIconPath() {
        return null;
    }

    /**
     * @see com.tf.cvcalc.view.ui.CommandAction#getDescription()
     */
    protected String getDescription() {
        // No description is provided, so callers of getDescription receive null.
        return null;
    }

    /**
     * @see com.tf.cvcalc.view.ui.CommandAction#getToolTip()
     */
    protected String getToolTip() {
        return CalcResources.getString("ID_POPUP_ITEM_AVERAGE");
    }

    /**
     * @see com.tf.cvcalc.view.ui.CommandAction#getMnemonic()
     */
    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_POPMENU_STATUS_AVERAGE").charAt(0);
    }

}
