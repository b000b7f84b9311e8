/*
 * Runs a column edit on the active sheet view through ColumnEditor and repaints the book view
 * afterwards. If the edit throws CalcEditException, the sheet pane handles it first, and the
 * active undo manager undoes the last step only when the pane reports true. The shared INSTANCE
 * requires the editable and active-view constraints, and the action has no icon, description or
 * popup text.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.exception.CalcEditException;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.edit.ColumnEditor;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;

import java.awt.event.ActionEvent;

public class ColumnEditAction extends CalcAction {
    public static final String ACTION_NAME = "ColumnAction"; //$NON-NLS-1$

    public static final ColumnEditAction INSTANCE = new ColumnEditAction(
        new ActionConstraint[] { EditableConstraint.INSTANCE,ActiveViewConstraint.INSTANCE });
    
    public ColumnEditAction(ActionConstraint[] cons) {
        super(ACTION_NAME, cons);
    }
    
    public void actionPerformed(ActionEvent ae) {
        // Nothing happens when no view is active.
        SheetView frame = ViewManager.getActiveView();
        if (frame != null) {
            try {
            // The cast requires the active view to be a CalcSheetView.
            CalcSheetView sv = (CalcSheetView) frame;
            BookView bv = sv.getBookView();
            
            new ColumnEditor(sv).execute();
            
            // Repainting happens only when execute returns normally, so a failed edit skips it.
            bv.repaint();
            
            } catch (CalcEditException e) {
                CalcSheetPane pane = frame.getBookView().getSheetPane();
                // 오류가 발생했다. 현재 작업을 되돌린다.
                if(pane.handleException(e) == true) {
                    // When handleException returns false, the undo stack is left as it is.
                    frame.getActiveUndoManager().undo();
                }
            }
        
        }
    }
    
    @Override
    protected String getIconName() {
        return null;
    }

    @Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getPopupText() {
        return null;
    }
}
