/*
 * Redoes the last undone edit through the active calc view's undo manager and repaints its book
 * view. The singleton's actors include a redo-specific actor along with document, book-view,
 * sheet, selection and read-only actors. The constructor leaves the action disabled, so it stays
 * unusable until its enabled state is changed from outside this class.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

public class RedoAction extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action의 이름 */
    public static final String ACTION_NAME = "edit/redo"; //$NON-NLS-1$
    
    // Action의 singleton
    public static final RedoAction INSTANCE = new RedoAction(new com.tf.cvcalc.ctrl.Actor[] {
        com.tf.cvcalc.ctrl.DocumentActor.INSTANCE,
        com.tf.calc.view.ui.RedoActor.INSTANCE,
        com.tf.cvcalc.view.ui.BookViewActor.INSTANCE,
        com.tf.cvcalc.view.ui.SheetActor.INSTANCE,
        com.tf.cvcalc.view.ui.SelectionActor.INSTANCE,
        com.tf.cvcalc.ctrl.ReadOnlyActor.INSTANCE
    });
    
    //  생성자
    public RedoAction(com.tf.cvcalc.ctrl.Actor[] actors) {
        super(ACTION_NAME, actors);
        
        this.setEnabled(false);
    }
    
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected String getIconPath() {
        return "com/tf/common/images/common_Redo_18.png";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getDescription() {
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_REDO");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getToolTip() {
        return com.tf.calc.doc.CalcResources.getString("ID_TOOLTIPS_REDO");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMenuItemText() {
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_REDO");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_EDIT_REDO").charAt(0);
    }
    
    public void actionPerformed(ActionEvent ae) {
        com.tf.calc.view.CalcDocumentView frame 
            = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        // With no active calc view the action does nothing.
        if (frame != null) {
            frame.getActiveUndoManager().redo();
            // The whole book view is repainted because the redone edit may change any visible
            // cells.
            frame.getBookView().repaint();
        }
    }
}
