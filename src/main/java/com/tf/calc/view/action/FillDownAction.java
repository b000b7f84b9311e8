/*
 * Copies cell contents downward over the active sheet's selection, with undo support, a
 * protected-cell check and handling for confirmation prompts. actionPerformed only checks that a
 * calc view is active and then hands off to the static fillDown with the DOWN direction. fillDown
 * takes an undo snapshot, runs FillEdit and posts the snapshot to the book view's undo support. A
 * ConfirmException from the first fill rolls the sheet back through the undo manager and, unless
 * the prompt was rejected, repeats the fill in its confirmed mode. The book view is repainted at
 * the end on every path except the locked-cell exit.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FillDownAction extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action's name */
    public static final String ACTION_NAME = "edit/fill/down";
    
    
    /** Singleton of Action */
    public final static FillDownAction INSTANCE = new FillDownAction(
            new com.tf.cvcalc.ctrl.Actor[] {
            com.tf.cvcalc.ctrl.DocumentActor.INSTANCE,
            com.tf.cvcalc.view.ui.BookViewActor.INSTANCE, 
            com.tf.cvcalc.ctrl.FillActor.INSTANCE,
            com.tf.cvcalc.view.ui.ObjectSelectionActor.INSTANCE,
            com.tf.cvcalc.view.ui.ShapeActor.INSTANCE,
            com.tf.cvcalc.view.ui.EditModeActor.INSTANCE,
            com.tf.calc.view.ui.CalcSheetActor.INSTANCE,
            com.tf.cvcalc.view.ui.SheetActor.INSTANCE,
            com.tf.cvcalc.view.ui.SelectionActor.INSTANCE,
            com.tf.cvcalc.ctrl.ReadOnlyActor.INSTANCE
    });
    
    /** Constructor */
    public FillDownAction(com.tf.cvcalc.ctrl.Actor[] actors) {
        super(ACTION_NAME, actors);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getIconPath() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDescription() {
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_FILL_DOWN");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_FILL_DOWN");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_EDIT_FILL_DOWN").charAt(0);
    }
    
    public void actionPerformed(ActionEvent ae) {
        com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        if(frame != null)
            fillDown(com.tf.calc.view.edit.FillEdit.DOWN);
    }
    
    
    /**
     * Package-visible and parameterized by direction, so it can drive a fill in any FillEdit
     * direction; it dereferences the active view without a null check, so callers must make sure
     * one is active.
     */
    static final void fillDown(int direction) {
        com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        com.tf.calc.view.CalcBookView bookView = frame.getBookView();
        com.tf.calc.view.CalcSheetView sheetView = (com.tf.calc.view.CalcSheetView) frame.getBookView().getSheetView();
        com.tf.calc.doc.CalcSheet sheet = sheetView.getSheet();
        
        com.tf.cvcalc.doc.Selection selection = sheet.getSelection();
        boolean isProtected = com.tf.cvcalc.ctrl.Protection.INSTANCE
            .isProtected();
        String errorMessage;
        com.tf.calc.view.undo.RangeUndoEdit undoItem;
        // When the sheet is protected and the active cell is locked, a warning is shown and
        // nothing is filled, recorded or repainted.
        if (isProtected && sheet.getCell(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {
            com.tf.calc.view.util.CalcMessages.showMessage(
            "ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The snapshot is built from a clone of the selection taken before the fill, so later
        // changes to the live selection do not alter what undo restores.
        undoItem = new com.tf.calc.view.undo.RangeUndoEdit("fill down undo !", bookView, sheet, (com.tf.cvcalc.doc.Selection) selection.clone());
        // Looked up once so both CellSizeException handlers show the same message about ranges
        // that must be the same size.
        errorMessage = com.tf.calc.doc.CalcResources.
            getString("ID_MSG_REQUIRES_CELLS_TO_BE_IDENTICALLY_SIZED");
        try {
            com.tf.calc.view.edit.FillEdit fd = new com.tf.calc.view.edit.FillEdit(
            frame.getActiveSheet(),frame.getActiveSheet().getSelection(),direction);
            // The false argument is the first, unconfirmed attempt; a fill that needs agreement
            // surfaces as ConfirmException instead of completing.
            fd.fill(false);
            sheetView.updateSelection(frame.getActiveSheet().getSelection());
            bookView.getUndoSupport().postEdit(undoItem);
            bookView.updateAfterEdit();
            
        } catch (com.tf.calc.ctrl.exception.CellSizeException error) {
            com.tf.cvcalc.view.MessageBox.showMessage(
            errorMessage, JOptionPane.WARNING_MESSAGE);
        } catch (com.tf.calc.doc.exception.ConfirmException d) {
            // Posting the snapshot and undoing it at once returns the sheet to its state before
            // the interrupted first attempt.
            bookView.getUndoSupport().postEdit(undoItem);
            frame.getActiveUndoManager().undo();
            // If the prompt was accepted, the fill is repeated with true and the same snapshot is
            // posted again so the confirmed fill can be undone; a second ConfirmException is
            // ignored.
            if (!sheetView.isRejected(d)) {
                try {
                    com.tf.calc.view.edit.FillEdit fd = new com.tf.calc.view.edit.FillEdit(frame.getActiveSheet(),
                    frame.getActiveSheet().getSelection(),direction);
                    fd.fill(true);
                    
                    sheetView.updateSelection(frame.getActiveSheet().getSelection());
                    bookView.getUndoSupport().postEdit(undoItem);
                    
                } catch (com.tf.calc.ctrl.exception.CellSizeException error) {
                    com.tf.cvcalc.view.MessageBox.showMessage(
                    errorMessage, JOptionPane.WARNING_MESSAGE);
                } catch (com.tf.calc.doc.exception.ConfirmException e) {
                }
            }
        }
        frame.getBookView().repaint();
    }
}
