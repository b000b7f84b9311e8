/*
 * Clears everything in the active sheet's selection as one undoable step, and offers static checks
 * that stop an edit with a warning. The action first refuses when cell locking covers the
 * selection or when the selection cuts through a merged block. It then prepares the clear and
 * wraps sheet.clearAll in a SelectionUndoEdit, snapshotted before and after. It also runs the
 * shape-delete action, posts the edit and fires two property changes so the view refreshes.
 * checkPasteConflict and checkArrayModify each return true when the caller must stop.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JOptionPane;

import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.util.CellUtil;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetController;
import com.tf.calc.view.undo.SelectionUndoEdit;
import com.tf.calc.view.util.CalcUtil;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.ClearableCondition;
import com.tf.cvcalc.ctrl.DocumentEditableCondition;
import com.tf.cvcalc.ctrl.FilterModeCondition;
import com.tf.cvcalc.ctrl.ShareManager;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ChartSelectionCondition;
import com.tf.cvcalc.view.ui.ShapeSelectionCondition;

public class ClearAction extends CalcAction {
    
    public static final String NAME = "edit/clear/clear";
    public static final ClearAction INSTANCE = new ClearAction(
            new ActionCondition[] { DocumentEditableCondition.INSTANCE, BookViewCondition.INSTANCE, ClearableCondition.INSTANCE, ShapeSelectionCondition.INSTANCE, ChartSelectionCondition.INSTANCE, FilterModeCondition.INSTANCE });

    public ClearAction(ActionCondition[] contexts) {
        super(NAME, contexts);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CalcView view = (CalcView) ViewManager.getCurrentView();
        if (view == null) return;
        
        CalcSheet sheet = view.getActiveSheet();
        if (view != null) {
            CalcBookView bookView = view.getBookView();
            SheetController ctrl = bookView.getSheetController();
            CellSelection rgn = sheet.getSelection();
            
            // The lock test runs only while the share manager reports cell locking on; otherwise
            // any selection goes on to the merge check.
            if(ShareManager.INSTANCE.isCellLockEnabled()) {
                // With cell locking on, a selection that holds a locked cell is refused.
                if(sheet.getLockInfo().getLockedArea().intersects(rgn.getActiveRange())) {
                    CalcUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            
            // Both refusals above and this one return before anything is changed or any undo edit
            // exists.
            if (checkPasteConflict(sheet, view.getActiveSheet().getSelection())) return;
            
            CellUtil.prepareClear(sheet, rgn);
            
            // The selection is cloned, so later moves of the live selection do not alter the state
            // this edit restores.
            SelectionUndoEdit edit = new SelectionUndoEdit("Clear", ctrl, view
                    .getActiveSheet(), (CellSelection) sheet.getSelection()
                    .clone());
           
            // saveBefore has to come before clearAll so the snapshot holds the old contents; end
            // closes the edit once the sheet has changed.
            edit.saveBefore();
            sheet.clearAll();
            edit.end();
            
            // The controller's selection is synced before saveAfter, so the recorded after-state
            // matches what is shown.
            ctrl.syncSelection(); // sync.
            
            edit.saveAfter();
            // Shapes are deleted by the shape action with the same event, after the cell edit is
            // recorded and before it is posted.
            DeleteShapeAction.INSTANCE.actionPerformed(e);
            bookView.getUndoSupport().postEdit(edit);
            
            // The first event names CellDataAction's class as source with no values; the second
            // comes from the sheet and carries the cleared selection as its new value.
            CalcPropertyChangeEvent cd = new CalcPropertyChangeEvent(CellDataAction.class, "cellData", null, null);
            CalcPropertyChangeEvent cc = new CalcPropertyChangeEvent(sheet, "cellContent", null,
                    rgn);
            view.propertyChange(cd);
            view.propertyChange(cc);

            bookView.repaint();
            bookView.requestFocus();
        }
    }
    
    public static final boolean checkPasteConflict(CalcSheet dest, CellSelection range) {
        // True means the merge table found a merge that the selection overlaps only in part; false
        // lets the caller go on.
        if (dest.getMergeTable().findPartialMerge(range) != null) {
            CalcUtil.showMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE", JOptionPane.WARNING_MESSAGE);
            return true;
        }
        return false;
    }
    
    /**
     * @return true if part of an array is selected
     */
    public static final boolean checkArrayModify(CalcSheet auxSheet, CellSelection rgn) {
        ArrayFormula expr;
        CellRange range;
        // Each range of a multi-range selection is tested in turn, and the first one that fails
        // stops the loop.
        for (int i = 0; i < rgn.getRangeCount(); i++) {
            range = rgn.getRange(i);
            expr = auxSheet.getArrayTable().getArrayAt(range);
            // Example: an array over 6 cells, with a range covering 4 of them, gives 6 != 4, so
            // the warning is shown and true is returned.
            if (expr.getCellCount() != expr.intersect(range).getCellCount()) {
                CalcUtil.showMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", JOptionPane.WARNING_MESSAGE);
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_CLEAR_ALL");
    }
    
    @Override
    protected String getIconPath() {
        // The Korean locale gets its own icon file; every other locale uses the default one.
        if (LocaleManager.getLocale().equals(Locale.KOREA)) {
            return "com/tf/calc/view/images/calc_ClearAll_18_kr.png";
        } else {
            return "com/tf/calc/view/images/calc_ClearAll_18.png";
        }
    }
    
    @Override
    protected String getToolTip() {
        return CalcResources.getString("ID_TOOLTIPS_CLEAR_ALL");
    }
    
    @Override
    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_CLEAR");
    }
    
    @Override
    protected int getMnemonic() {
        return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_CLEAR_ALL").charAt(0);
    }
}
