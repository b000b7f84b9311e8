/*
 * Handles the array-formula command. When an active frame exists and its input mode is 1 or 2, it
 * sets the active pane's formula editor to edit mode 3. It then calls enterArrayFormula on the
 * book view with the frame's current selection and returns focus to the book view. In any other
 * input mode it does nothing.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.PagePort;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.CalcFrame;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.CalcAction;

public class ArrayEnterAction extends CalcAction {
    public static final String ACTION_ID = "ArrayEnterAction";
    
    /**
     * The shared instance passes a null condition array to CalcAction rather than a list of
     * conditions.
     */
    public static final ArrayEnterAction INSTANCE = new ArrayEnterAction(null);

    public ArrayEnterAction(ActionCondition[] ids) {
        super(ACTION_ID, ids);
    }

    /**
     * @see CalcAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        CalcFrame frame = FrameManager.getActiveFrame();
        // Without an active frame there is no book view to work on, so the action returns at once.
        if (frame == null) {
            return;
        }

        int inputMode = frame.getInputMode();
        // only in the two editing input modes
        if (inputMode == 1 || inputMode == 2) {
            CalcBookView bookView = frame.getBookView();

            // array edit on!
        	PagePort pagePort = (PagePort) bookView.getActivePane();
            // Edit mode 3 is set before enterArrayFormula is called, so the editor is already in
            // that mode when the book view acts.
            pagePort.getFormulaEditor().setEditMode(3);

            // The first argument is a null cast to CellSelection and the second is the frame's
            // selection, also cast. The casts select the overload that takes two CellSelection
            // parameters.
            bookView.enterArrayFormula((CellSelection) null, (CellSelection) frame.getSelection());
            // Focus goes back to the book view once the formula has been handed over.
            bookView.requestFocus();
        }
    }

    /**
     * @see CalcAction#getIconPath()
     */
    protected String getIconPath() {
        // This action supplies no icon, description or tooltip.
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
}
