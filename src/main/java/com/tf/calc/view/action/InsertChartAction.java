package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.ChartWizardLauncher;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.CalcSheetValidator;
import com.tf.cvcalc.ctrl.ActionValidator;
import com.tf.cvcalc.ctrl.DocumentValidator;
import com.tf.cvcalc.ctrl.EditableValidator;
import com.tf.cvcalc.view.ViewContext;
import com.tf.cvcalc.view.ui.CommandAction;
import com.tf.cvcalc.view.ui.EditModeValidator;
import com.tf.cvcalc.view.ui.ModalStateValidator;
import com.tf.cvcalc.view.ui.SelectionValidator;
import com.tf.cvcalc.view.ui.SheetValidator;
import com.tf.cvcalc.view.ui.ViewValidator;

import java.awt.event.ActionEvent;

/**
 * Opens the chart wizard for the current sheet.
 */
public class InsertChartAction extends CommandAction {

    /**
     * The command id string
     */
    public static final String chartCommandId = "insert/chart";
    /**
     * Singleton instance
     */
    public static final InsertChartAction instance = new InsertChartAction(new ActionValidator[] { DocumentValidator.INSTANCE, ViewValidator.INSTANCE, SelectionValidator.INSTANCE, SheetValidator.INSTANCE,
        CalcSheetValidator.INSTANCE, EditModeValidator.INSTANCE, ModalStateValidator.INSTANCE, EditableValidator.INSTANCE });

    /**
     * Creates the action.
     * 
     * @param validatorArr
     *        the validators of this action
     */
    public InsertChartAction(ActionValidator[] validatorArr) {
        // The validators are handed to the superclass unchanged; the singleton requires a
        // document, view, selection, calc sheet, non-edit mode, no modal state and an editable
        // document before it runs.
        super(chartCommandId, validatorArr);
    }

    /**
     * Starts the chart wizard on the sheet of the current view.
     * 
     * @param ae
     *        the action event
     * @see com.tf.cvcalc.view.ui.CommandAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // The cast assumes the current view, when present, is a SheetView; any other view type
        // throws ClassCastException here.
        SheetView frame = (SheetView) ViewContext.getCurrentView();
        // With no current view the action does nothing rather than failing.
        if (frame != null) {
            // A new launcher is built on every invocation, so no wizard state carries over between
            // runs.
            ChartWizardLauncher launcher = new ChartWizardLauncher(frame);
            launcher.launch(frame.getSheet());
        }
    }

    /**
     * Gets the icon's path.
     */
    protected String getIconPath() {
        return "com/tf/calc/view/images/calc_ChartWizard_18.png";
    }

    /**
     * Gets a description of the action.
     * 
     * @return the description of the action.
     */
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_INSERT_CHART");
    }

    /**
     * Gets tool tip string of the action.
     * 
     * @return the tool tip string.
     */
    protected String getToolTip() {
        return CalcResources.getString("ID_TOOLTIPS_INSERT_CHART");
    }

    /**
     * Gets the menu item text of the action.
     * 
     * @return the menu item text.
     */
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_CHART");
    }

    /**
     * Gets mnemonic character for keyboard operation.
     * 
     * @return the mnemonic character.
     */
    protected int getMnemonic() {
        // Only the first character of the resource string is used; an empty resource throws
        // StringIndexOutOfBoundsException.
        return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_CHART").charAt(0);
    }

    /**
     * This action opens a dialog.
     * 
     * @return always <code>true</code>
     */
    public boolean opensDialog() {
        // Reports that this action opens a dialog, so callers can treat it as a dialog-opening
        // command.
        return true;
    }

}
