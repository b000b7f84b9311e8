/*
 * Action that calls the sheet controller's applyNumberStyle for the current view and then returns
 * keyboard focus to the book view. Enabling depends on editability, book view and cell-editing
 * conditions. Icon, description and tooltip are all null.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetController;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CellEditingCondition;
import com.tf.cvcalc.ctrl.DocumentEditableCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;

public class NumberStyleAction extends CalcAction {

    public static final String NAME = "NumberStyleAction";
    public static final NumberStyleAction INSTANCE = new NumberStyleAction(new ActionCondition[] { DocumentEditableCondition.INSTANCE, BookViewCondition.INSTANCE, CellEditingCondition.INSTANCE});
    
    public NumberStyleAction(ActionCondition[] contexts) {
            super(NAME, contexts);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CalcView view = (CalcView) ViewManager.getCurrentView();
        // Without a current view there is no controller, so nothing happens.
        if (view == null) return;
        
        CalcBookView bookView = view.getBookView();
        SheetController ctrl = bookView.getSheetController();
        ctrl.applyNumberStyle();
        // Focus goes back to the book view after the controller call, so keyboard input continues
        // in the grid.
        bookView.requestFocus();
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getToolTip() {
        return null;
    }


}
