/*
 * Routes a key typed on the grid into the active cell's text field. The action returns early when
 * there is no view, when the sheet state is 2, when the book view refuses key input, or when the
 * active cell is locked on a protected sheet. Otherwise it starts editing with empty text if
 * needed and hands the event to the default action of the text field's keymap.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Forwards a typed key to the cell text field, starting cell edit mode when needed.
 */
public class KeyTypeAction  extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action의 이름 */
    public static final String ACTION_NAME = "KeyTypeAction"; //$NON-NLS-1$
    
    /**
     * Shared by all instances and set while the locked-cell warning is open, so key events that
     * arrive during the dialog do not open a second warning.
     */
    public static boolean showingMessage = false;
    
    // Action의 singleton
    public static final KeyTypeAction INSTANCE = new KeyTypeAction(new com.tf.cvcalc.ctrl.Actor[] {
        com.tf.cvcalc.view.ui.BookViewActor.INSTANCE,
    });
    
    //  생성자
    protected KeyTypeAction(com.tf.cvcalc.ctrl.Actor[] actors) {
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
        com.tf.cvcalc.view.DocumentView view = 
            com.tf.cvcalc.view.ViewManager.getActiveView();
        
        if(view == null) 
            return;
        
        com.tf.calc.view.CalcSheetView sheetView = (com.tf.calc.view.CalcSheetView) view.getBookView().getSheetView();
        com.tf.cvcalc.doc.Sheet sheet = sheetView.getSheet();
        
        // no key input while the sheet is in state 2
        if(sheet.getState() == 2){
            return;
        }
        
        com.tf.cvcalc.doc.Selection selection = sheet.getSelection();
        com.tf.calc.view.CalcBookView bookView = view.getBookView();
        
        if (!bookView.canAcceptKeyInput())
            return;
        
        // check lock cell
        if (com.tf.cvcalc.ctrl.Protection.INSTANCE.isProtected() && sheet.getCell(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {
            if (!showingMessage) {
                showingMessage = true;
                com.tf.calc.view.util.CalcMessages.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
                showingMessage = false;
            }
            return;
        }
        
        // Editing is started with an empty initial text before the key is forwarded, so the field
        // exists to receive it.
        if( !bookView.isEditing() )
            bookView.startEditing(sheetView, ""); //$NON-NLS-1$
        
        com.tf.cvcalc.view.ui.text.CellTextField field = sheetView.getCellEditor().getTextField();
            
        // If the editor's field is still hidden after that, the key is dropped.
        if (!field.isVisible()) 
            return;        
        
        Action action = field.getKeymap().getDefaultAction();
        // The source is switched to the field because the keymap's default action takes its target
        // component from the event, so the key lands in the cell editor.
        ae.setSource(field);
            action.actionPerformed(ae);
    }
}
