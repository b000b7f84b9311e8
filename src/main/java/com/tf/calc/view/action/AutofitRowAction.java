/*
 * Menu action that sets row heights to fit their contents in the current view. A shared singleton
 * is built with ten enabling conditions and handed to the base action with its name. These cover
 * editability, book view, chart sheet, group edit, protection, shared workbook, row selection,
 * shape and chart selection, and filter mode. When invoked, it finds the current view, reaches the
 * sheet controller through the book view and leaves the work to it. The other overrides supply
 * localized text, with no icon or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetController;
import com.tf.calc.view.ui.SharedWorkbookCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentEditableCondition;
import com.tf.cvcalc.ctrl.FilterModeCondition;
import com.tf.cvcalc.ctrl.RowSelectionCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ChartSelectionCondition;
import com.tf.cvcalc.view.ui.ChartSheetCondition;
import com.tf.cvcalc.view.ui.GroupEditCondition;
import com.tf.cvcalc.view.ui.ProtectedSheetCondition;
import com.tf.cvcalc.view.ui.ShapeSelectionCondition;

public class AutofitRowAction extends CalcAction {
    
    public static final String NAME = "format/row/autofit";
    /**
     * The conditions array goes to the superclass unchanged; how each condition gates enabling is
     * decided there.
     */
    public static final AutofitRowAction INSTANCE = new AutofitRowAction(new ActionCondition[] { DocumentEditableCondition.INSTANCE, BookViewCondition.INSTANCE, ChartSheetCondition.INSTANCE, GroupEditCondition.INSTANCE, ProtectedSheetCondition.INSTANCE,
            SharedWorkbookCondition.INSTANCE, RowSelectionCondition.INSTANCE, ShapeSelectionCondition.INSTANCE, ChartSelectionCondition.INSTANCE, FilterModeCondition.INSTANCE });

    public AutofitRowAction(ActionCondition[] contexts) {
        super(NAME, contexts);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        CalcView view = (CalcView) ViewManager.getCurrentView();
        // With no current view there is no controller to call, so the action returns without doing
        // anything.
        if (view == null) return;

        CalcBookView bookView = view.getBookView();
        SheetController ctrl = bookView.getSheetController();
        ctrl.autofitRowHeight();
    }
    
    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_AUTOFIT_ROW_HEIGHT");
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected int getMnemonic() {
        // Only the first character of the localized string becomes the mnemonic; the char widens
        // to the int the method returns.
        return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_ROW_AUTO").charAt(0);
    }

    @Override
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_ROW_AUTOFIT");
    }
    
    @Override
    protected String getToolTip() {
        return null;
    }
}
