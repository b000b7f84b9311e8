/*
 * Opens the spell check dialog for the active spreadsheet frame. The shared instance is registered
 * with the sheet, view, calc view, edit, focus and input states, and isAlwaysEnabled returns true
 * unconditionally. The resource getters supply the icon, description, menu text and mnemonic,
 * while the tooltip is null.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.dlg.SpellCheckDialog;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.EditState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.FocusState;
import com.tf.cvcalc.view.ui.InputState;
import com.tf.cvcalc.view.ui.ViewState;

import java.awt.event.ActionEvent;

/**
 * Prepare spelling check dialog.
 */
public class SpellingAction extends CalcAction {
    
    public static final String SPELLING_ID = "tools/spelling";
    
    public static final SpellingAction SPELLING_ACTION = new SpellingAction(
            new ActionState[] {
                SheetState.INSTANCE,
                ViewState.INSTANCE,
                CalcViewState.INSTANCE,
                EditState.INSTANCE,
                FocusState.INSTANCE,
                InputState.INSTANCE
            });
    
    /*===============================================================
     *
     * Constructor.
     *
     ===============================================================*/
    /**
     * Prepare spelling check dialog.
     */
    public SpellingAction(ActionState[] states) {
        super(SPELLING_ID, states);
    }

    /*===============================================================
     *
     * Event Handling.
     *
     ===============================================================*/
    /**
     * HandleEvent.
     * @param e ActionEvent.
     */
    public void actionPerformed (ActionEvent e) {
        
        // The active frame is cast to SpreadFrame, and with no active frame nothing is opened.
        SpreadFrame frame = (SpreadFrame) ViewManager.getActiveFrame();
        
        if (frame != null) {
            // A new SpellCheckDialog is created on every invocation and shown at once.
            new SpellCheckDialog(frame).showDialog();
        }
    }
    
    /**
     * Overrides the base answer with a constant true.
     */
    public boolean isAlwaysEnabled () {
        return true;
    }
    
    /*===============================================================
     *
     * Resource.
     *
     ===============================================================*/
    /**
     * Resource.
     */
    protected String getIconPath() {
        return "com/tf/calc/view/images/calc_Spelling.png";
    }
    /**
     * Resource.
     */
    protected String getDescription() {
        return CalcResources.getString ("ID_DESC_CHECK_SPELLING");
    }
    /**
     * Resource.
     */
    protected String getTooltip() {
        // No tooltip is supplied for this action.
        return null;
    }
    /**
     * Resource.
     */
    protected String getMenuText() {
        return CalcResources.getString ("ID_MENU_ITEM_SPELLING");
    }
    /**
     * Resource.
     */
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized menu string, so that string must
        // not be empty.
        return CalcResources.getString ("ID_MNEMONIC_MENU_TOOL_SPELLING").charAt(0);
    }
}
