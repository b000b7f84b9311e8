/*
 * Implements "format/row/unhide", which makes rows visible again in the current sheet. It unhides
 * either the current selection or a range passed in by a caller. The sheet change and the
 * row-height recalculation are bracketed by a RowHiddenEdit, which is then posted to the book's
 * undo manager. The sheet view is then told of the change through a "hiddenAttributeChanged"
 * event, and the book view is revalidated when needed and repainted.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.BookView;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.CalcSheetValidator;
import com.tf.calc.view.undo.RowHiddenEdit;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionValidator;
import com.tf.cvcalc.ctrl.DocumentValidator;
import com.tf.cvcalc.ctrl.EditableValidator;
import com.tf.cvcalc.ctrl.ProtectionValidator;
import com.tf.cvcalc.doc.RangeSelection;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.cvcalc.view.ViewContext;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CommandAction;
import com.tf.cvcalc.view.ui.EditModeValidator;
import com.tf.cvcalc.view.ui.ModalStateValidator;
import com.tf.cvcalc.view.ui.RowSelectionValidator;
import com.tf.cvcalc.view.ui.SelectionValidator;
import com.tf.cvcalc.view.ui.SheetValidator;
import com.tf.cvcalc.view.ui.ViewValidator;

import java.awt.event.ActionEvent;

/**
 * UnhideRow action.
 */
public class UnhideRowAction extends CommandAction {
    
    /**
     * The command string
     */
    public static final String unhideRowCommandId = "format/row/unhide";

    /**
     * Singleton instance
     */
    public static final UnhideRowAction instance = new UnhideRowAction(new ActionValidator[] {
        DocumentValidator.INSTANCE, ViewValidator.INSTANCE, ProtectionValidator.INSTANCE, SelectionValidator.INSTANCE, RowSelectionValidator.INSTANCE, SheetValidator.INSTANCE, CalcSheetValidator.INSTANCE, EditModeValidator.INSTANCE, ModalStateValidator.INSTANCE, EditableValidator.INSTANCE });

    /**
     * Creates the action.
     * 
     * @param validatorArr
     *        the validators of this action
     */
    public UnhideRowAction(ActionValidator[] validatorArr) {
        super(unhideRowCommandId, validatorArr);
    }

    /**
     * Unhides the selected rows.
     * 
     * @param e
     *        the action event
     * @see com.tf.cvcalc.view.ui.CommandAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Passing null makes unhideRows use the sheet's selection and respect sheet protection.
        unhideRows((RangeSelection) null);
    }

    /**
     * unhide rows
     * 
     * @param rows
     *        range to be shown. if this is <code>null</code>, the selected row
     *        part(s) will be unhidden.
     */
    public void unhideRows(RangeSelection rows) {
        // With no current view there is no sheet to change, so nothing happens.
        SheetView frame = (SheetView) ViewContext.getCurrentView();
        if (frame == null) {
            return;
        }

        CalcSheet sheet = frame.getSheet();
        // Only a range supplied by the caller counts as direct, and only non-direct calls are
        // blocked by protection below.
        boolean isDirectly = (rows == null) ? false : true;
        SheetProtection protection = sheet.getProtection();
        // A selection-based unhide on a protected sheet returns before any edit is created or any
        // row changes.
        if (!isDirectly && protection != null && protection.isProtected()) {
            return;
        }

        // prepare edit
        RangeSelection oldRange = (rows != null) ? rows : sheet.getSelection();
        BookView bookView = (BookView) frame.getBookView();

        // The edit is built from the range and its active cell before the rows change. Its begin
        // and end calls bracket both the unhide and the height updates.
        RowHiddenEdit edit = new RowHiddenEdit(bookView.getBook(), sheet, oldRange, oldRange.getActiveRow(), oldRange.getActiveColumn());
        edit.begin();

        // show the rows
        sheet.setRowsHidden(oldRange, false);

        // update the row heights of each selected range
        for (int i = 0; i < oldRange.getRangeCount(); i++) {
            // Each range of a multi-range selection is recalculated separately; with two ranges,
            // getRange(0) and getRange(1) are both updated.
            ViewUtils.updateRowHeights(sheet, oldRange.getRange(i), false);
        }

        // undo
        edit.end();
        // The edit is posted only after end, so the undo manager receives the completed edit.
        bookView.getUndoManager().postEdit(edit);

        // after hidden updated we have to notify to change selection and etc.
        frame.propertyChange(new CalcPropertyChangeEvent(this, "hiddenAttributeChanged", null, oldRange));

        // repaint
        if (sheet.needsRevalidation()) {
            // Layout is rebuilt only when the sheet reports that it needs it, whereas the repaint
            // below always runs.
            bookView.revalidate();
        }
        bookView.repaint();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_UNHIDE_ROW");
    }

    protected String getToolTip() {
        // The tool tip comes from a popup item key rather than a dedicated tool tip key.
        return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_UNHIDE");
    }

    protected String getMenuText() {
        return CalcResources.getString("ID_MENU_ITEM_ROW_UNHIDE");
    }

    protected int getMnemonic() {
        // Only the first character of the resource string is used, so that string must not be
        // empty.
        return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_ROW_UNHIDE").charAt(0);
    }

}
