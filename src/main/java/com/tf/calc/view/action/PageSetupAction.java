/*
 * Provides the page-setup command. The shared instance is built with the sheet, view, selection,
 * cell, calc view, focus and document states. The behaviour lives in AbstractPageSetupAction, and
 * this class supplies the dialog through createDialog.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.dlg.PageSetupDialog;
import com.tf.calc.view.ui.CalcViewState;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentState;
import com.tf.cvcalc.ctrl.SheetState;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.action.AbstractPageSetupAction;
import com.tf.cvcalc.view.dlg.CalcDialog;
import com.tf.cvcalc.view.ui.CellState;
import com.tf.cvcalc.view.ui.FocusState;
import com.tf.cvcalc.view.ui.SelectionState;
import com.tf.cvcalc.view.ui.ViewState;

/**
 * Page setup command.
 */
public class PageSetupAction extends AbstractPageSetupAction {
    
    public static final String PAGE_SETUP_ID = "file/page setup";
    
    public static final PageSetupAction PAGE_SETUP_ACTION = new PageSetupAction(
            new ActionState[] {
                SheetState.INSTANCE,
                ViewState.INSTANCE,
                SelectionState.INSTANCE,
                CellState.INSTANCE,
                CalcViewState.INSTANCE,
                FocusState.INSTANCE,
                DocumentState.INSTANCE,
            });
    
    /*===============================================================
     *
     * Initializer. 
     *
     ===============================================================*/
    
    /**
     * Create an PageSetupAction instance.
     */
    protected PageSetupAction(ActionState[] states) {
        super(states);
    }
    
    protected CalcDialog createDialog(FrameView fv) {
        // The frame view is cast to SpreadFrame, so createDialog expects a spreadsheet frame, and
        // a new dialog is built on every call.
        return new PageSetupDialog((SpreadFrame) fv, fv, true);
    }
    
}
