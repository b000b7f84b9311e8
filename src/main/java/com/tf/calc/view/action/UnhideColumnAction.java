/*
 * Unhides the columns of a selection on the current sheet and records the change for undo.
 * actionPerformed passes null so that the sheet's own selection is used, and other callers can
 * pass a selection of their own. unhideColumns snapshots the state in a ColumnVisibilityEdit and
 * clears the hidden flag for the whole selection via applyHiddenState. It then updates each
 * range's columns and clears the hidden flag of one edge column per range. Finally it snapshots
 * again, posts the undo edit, fires "hiddenAttributeChanged", and revalidates and repaints the
 * view.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.ColumnSet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.ui.CalcFrameCondition;
import com.tf.calc.view.undo.ColumnVisibilityEdit;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.IdleCondition;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.ProtectionCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;

public class UnhideColumnAction extends BaseAction {
    /** Action ID */
    public final static String ACTION_ID = "format/column/unhide";

    /**
     * Shared instance, gated by ten conditions, including column, selection, protection and idle
     * checks.
     */
    public static final UnhideColumnAction INSTANCE =
            new UnhideColumnAction(
                    new ActionCondition[] { com.tf.cvcalc.ctrl.BookCondition.INSTANCE, FrameCondition.INSTANCE,
                            com.tf.cvcalc.ctrl.ColumnCondition.INSTANCE,
                            com.tf.cvcalc.view.ui.EditCondition.INSTANCE, SelectionCondition.INSTANCE,
                            com.tf.cvcalc.view.ui.ViewCondition.INSTANCE, CalcFrameCondition.INSTANCE,
                            SheetCondition.INSTANCE, ProtectionCondition.INSTANCE, IdleCondition.INSTANCE });


    public UnhideColumnAction(ActionCondition[] args) {
        super(ACTION_ID, args);
    }

    @Override
    protected String getDescription() {
        return com.tf.calc.doc.Messages.getString("ID_DESC_UNHIDE_COL");
    }

    @Override
    public void actionPerformed(ActionEvent inE) {
        unhideColumns(null);
    }

    /**
     * A null argument means the current sheet selection; a non-null selection is used as given.
     */
    public void unhideColumns(CellSelection columns) {
        CalcFrame calcFrame = (CalcFrame)com.tf.cvcalc.view.FrameRegistry.getActiveFrame();

        if (calcFrame != null) {
            CalcBookView bookView = calcFrame.getBookView();
            CalcSheet calcDoc = calcFrame.getCurrentSheet();

            CellRange columnAttr = null;

            CellSelection range = (columns == null) ?
                    calcDoc.getSelection() :
                    columns;

            int columnIdx;

            // The edit also receives the selection's active range index and active cell index.
            ColumnVisibilityEdit edit = new ColumnVisibilityEdit(bookView.getEditContext(), calcDoc, range,
                    range.getActiveRangeIndex(), range.getActiveCellIndex());

            // saveBefore runs before any change and saveAfter after the loop, so one undo step
            // covers both applyHiddenState and the per-range updates.
            edit.saveBefore();

            applyHiddenState(range, false);

            for(int offset = 0; offset < range.getRangeCount(); offset++) {
                columnAttr = range.getRange(offset);
                ViewUtils.updateColumns(calcDoc, columnAttr, false);

                columnIdx = -1;

                // With reversed column order, the range's last column is cleared; otherwise its
                // first. For a range C:E, that is C normally and E when reversed.
                if (calcDoc.isReverseColumnOrder()) {
                    columnIdx = columnAttr.getLastCol();
                } else {
                    columnIdx = columnAttr.getFirstCol();
                }

                ColumnSet calcColSet = (ColumnSet)calcDoc.getColumns();

                calcColSet.setColumnHidden(columnIdx, false);
            }

            edit.saveAfter();

            bookView.getUndoSupport().postEdit(edit);

            // The event carries the selection as its new value and null as its old value.
            calcFrame.propertyChange(new com.tf.cvcalc.base.CalcPropertyChangeEvent(this, "hiddenAttributeChanged", null, range));

            // Revalidation happens only when the sheet reports it is needed; repainting always
            // happens.
            if (calcDoc.needsRevalidate()) {
                bookView.revalidate();
            } // end if

            bookView.repaint();
        }
    }

    /**
     * applyHiddenState looks the active frame up again without a null check, so it is only called
     * from unhideColumns after that method has checked the frame.
     */
    private void applyHiddenState(CellSelection inRange, boolean inHidden) {
        CalcFrame calcFrame = (CalcFrame)com.tf.cvcalc.view.FrameRegistry.getActiveFrame();
        CalcSheet calcDoc = calcFrame.getCurrentSheet();

        ColumnSet calcColumns = (ColumnSet)calcDoc.getColumns();

        // The hidden state is set for every range of the selection in a single call.
        calcColumns.setRangeHidden(inRange, inHidden);
    }

    @Override
    protected String getIconPath() {
        return null;
    }

    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_MENU_FORMAT_COL_UNHIDE").charAt(0);
    }

    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.Messages.getString("ID_MENU_ITEM_COL_UNHIDE");
    }

    @Override
    protected String getPopupItemText() {
        return com.tf.calc.doc.Messages.getString("ID_POPUP_ITEM_ROW_COL_UNHIDE");
    }
}
