/*
 * Replaces the selected sheet's outline with one computed automatically from its contents, and
 * asks first if an outline already exists. The singleton is bound to document, book-view and
 * edit-mode actors, and the resource lookups below supply its menu text, mnemonic and description.
 * When triggered, the new outline is computed first and only then is the old one cleared. The undo
 * history is dropped, and the computed ranges are regrouped in two passes, one for each direction
 * flag. Both failure kinds show a warning, and the outline-changed event, layout and repaint run
 * on every path that gets past the confirmation.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class AutoOutlineAction extends com.tf.cvcalc.view.ui.BaseAction {
    
    /** Action's name */
    public static final String ACTION_NAME = "data/filter/group and outline/auto outline"; //$NON-NLS-1$
    
    /** Singleton of Action */
    public final static AutoOutlineAction INSTANCE = new AutoOutlineAction(
            new com.tf.cvcalc.ctrl.Actor[] {
            com.tf.cvcalc.ctrl.DocumentActor.INSTANCE,
            com.tf.cvcalc.view.ui.BookViewActor.INSTANCE, 
            com.tf.cvcalc.view.ui.EditModeActor.INSTANCE,
    });
    
    /** Constructor */
    public AutoOutlineAction(com.tf.cvcalc.ctrl.Actor[] actors) {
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
        return com.tf.calc.doc.CalcResources.getString("ID_DESC_AUTO_OUTLINE"); 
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
        return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_GROUP_AUTO");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized string, so that resource must not
        // be empty or charAt(0) throws.
        return com.tf.calc.doc.CalcResources.getString("ID_MNEMONIC_MENU_DATA_GROUP_AUTO").charAt(0);
    }

    
    
    public void actionPerformed(ActionEvent ae) {
        com.tf.cvcalc.view.DocumentView view = com.tf.cvcalc.view.ViewManager
        .getActiveView();
        com.tf.calc.doc.Outline outline = (com.tf.calc.doc.Outline) view
                .getBook().getSelectedSheet().getOutline();
        // an existing outline is only replaced after confirmation
        if ((outline.hasOutline(true) || outline.hasOutline(false))
                && com.tf.cvcalc.view.MessageBox.confirm("ID_MSG_AUTOOUTLINE",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) > 0)
            return;
        
        try {
            // Computing before clearing means that if createAutoOutline throws, the old outline is
            // still intact when the warning appears.
            ArrayList[] result = outline.createAutoOutline();
            outline.clear();
            
            com.tf.calc.view.CalcDocumentView frame = (com.tf.calc.view.CalcDocumentView) com.tf.cvcalc.view.ViewManager
                    .getActiveView();
            // The whole undo history of the active view is thrown away before regrouping, so no
            // earlier edit can be undone after an auto outline.
            if(frame != null) {
                frame.getActiveUndoManager().discardAllEdits();
            }
            // Only odd indices are grouped: for a list of size 4, entries 1 and 3 become groups
            // and entries 0 and 2 are skipped; result[0] is grouped with true and result[1] with
            // false.
            for (int i = 1; i < result[0].size(); i += 2)
                outline.group((com.tf.cvcalc.doc.CellRange) result[0].get(i),
                        true);
            for (int i = 1; i < result[1].size(); i += 2)
                outline.group((com.tf.cvcalc.doc.CellRange) result[1].get(i),
                        false);
        } catch (com.tf.calc.doc.exception.AutoOutlineException e) {
            com.tf.cvcalc.view.MessageBox
                    .showMessageKey("ID_MSG_CANNOT_AUTOOUTLINE", JOptionPane.WARNING_MESSAGE);
        } catch (com.tf.calc.doc.exception.MultiSelectionException e) {
            com.tf.cvcalc.view.MessageBox
            .showMessageKey("ID_MSG_MULTI_SELECTION", JOptionPane.WARNING_MESSAGE);
        }
        // Reached after success and after either warning, so the view is always told the outline
        // changed and is laid out and painted again.
        com.tf.cvcalc.view.BookView bookView = view.getBookView();
        view.propertyChange(new com.tf.cvcalc.base.CalcPropertyChangeEvent(this, "outlineChanged", null, new Boolean(true)));
        bookView.doLayout();
        bookView.repaint();
    }
}
