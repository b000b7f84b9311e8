/*
 * Opens UnhideSheetDialog for the book of the active calc view. The singleton is tied to many
 * actors, including actors for hidden sheets, the workbook, read-only state and selection, and
 * isAlwaysEnabled is overridden to answer true. The menu text, mnemonic and description come from
 * the calc resources, and the action has no icon or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action to show hidden sheets.
 * 
 */
public class UnhideSheetAction extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action's name */
    public static final String ACTION_NAME = "format/sheet/unhide"; //$NON-NLS-1$
    
    /** Singleton of Action */
    public final static UnhideSheetAction INSTANCE = new UnhideSheetAction(
            new com.tf.cvcalc.ctrl.Actor[] {
            com.tf.cvcalc.ctrl.DocumentActor.INSTANCE,
            com.tf.cvcalc.view.ui.BookViewActor.INSTANCE,
            com.tf.cvcalc.view.ui.EditModeActor.INSTANCE,
            com.tf.cvcalc.view.ui.ObjectSelectionActor.INSTANCE,
            com.tf.cvcalc.view.ui.ShapeActor.INSTANCE,
            com.tf.calc.view.ui.CalcSheetActor.INSTANCE,
            com.tf.calc.view.ui.HiddenSheetActor.INSTANCE,
            com.tf.cvcalc.view.ui.SheetActor.INSTANCE,
            com.tf.cvcalc.view.ui.SelectionActor.INSTANCE,
            com.tf.cvcalc.ctrl.ReadOnlyActor.INSTANCE,
            com.tf.cvcalc.ctrl.WorkbookActor.INSTANCE
    });
    
    /** Constructor */
    public UnhideSheetAction(com.tf.cvcalc.ctrl.Actor[] actors) {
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
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_UNHIDE_SHEET"); 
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
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_SHEET_UNHIDE");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_SHEET_UNHIDE").charAt(0);
    }
    
    public void actionPerformed(ActionEvent e) {
        com.tf.calc.view.CalcDocumentView frame
            = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager.getActiveView();
        
        // With no active calc view no dialog opens.
        if (frame != null) {  
            com.tf.calc.view.dlg.UnhideSheetDialog dialog 
                = new com.tf.calc.view.dlg.UnhideSheetDialog(
                frame, frame.getBook(), true);
            
            // The dialog is packed before it is positioned, so it is centered over the frame at
            // its final size, and it is shown only after that.
            dialog.pack();
            dialog.setLocationRelativeTo((Component) frame);
            dialog.setVisible(true);
        }
    }
    
    /**
     * To be always enabled.
     */
    @Override
    public boolean isAlwaysEnabled() {
        return true;
    }
}
