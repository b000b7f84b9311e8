/*
 * Moves the cell cursor back one step using the selection-manipulation service that the book view
 * keeps under the client property "SelectionManipulationImpl". Any cell edit in progress is
 * committed first, and the move is skipped if the commit is not accepted. A single-cell selection
 * moves to the previous cell; a larger selection moves to the previous cell inside it.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

public class ShiftEnterAction  extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action's name */
    public static final String ACTION_NAME = "ShiftEnterAction"; //$NON-NLS-1$
    
    /** Singleton of Action */
    public static final ShiftEnterAction INSTANCE = new ShiftEnterAction(new com.tf.cvcalc.ctrl.Actor[] {
        com.tf.cvcalc.view.ui.BookViewActor.INSTANCE
    });
    
    /** Constructor */
    protected ShiftEnterAction(com.tf.cvcalc.ctrl.Actor[] actors) {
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
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return null;
    }
    
    
    public void actionPerformed(ActionEvent ae) {
        com.tf.cvcalc.view.DocumentView view = com.tf.cvcalc.view.ViewManager.getActiveView();
        if( view == null ) 
            return;
        
        com.tf.calc.view.CalcBookView bookView = view.getBookView();
        // Without that service, or with an object of another type under the key, the action does
        // nothing.
        Object service = bookView.getClientProperty("SelectionManipulationImpl");
        if( null != service && service instanceof com.tf.cvcalc.view.SelectionManipulation ) {
            com.tf.cvcalc.view.SelectionManipulation sm = (com.tf.cvcalc.view.SelectionManipulation) service;
            // in edit mode, the edit is finished first
            if(bookView.isEditing()) {
                bookView.getActiveSheetView().getCellEditor().commitEdit();
                // If the commit did not go through, the action stops here and the active cell
                // stays where it is.
                if( !bookView.isEditCommitted() ) return;
            }
            
            com.tf.cvcalc.doc.Sheet sheet = bookView.getCurrentSheet();
            com.tf.cvcalc.doc.Selection sel = sheet.getSelection();
            if( sel.isSingleCell(sheet) ) {
                sm.moveToPreviousCell();
            } else {
                sm.moveToPreviousCellInSelection();
            }
        }
    }
}
