/*
 * Clears the active sheet in one undoable step. It builds a DeleteAllEdit from a copy of the
 * current selection, selects every cell and deletes the contents through SheetEditor, then removes
 * every drawing shape from the sheet's shape list. The edit is posted to the book view's undo
 * support only after both steps, and the view is then repainted. If the cell deletion throws, the
 * method stops before any shape is removed or any edit is posted.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SpreadFrame;
import com.tf.calc.view.edit.SheetEditor;
import com.tf.calc.view.undo.DeleteAllEdit;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentState;
import com.tf.cvcalc.ctrl.EditState;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewState;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/** Delete all drawing objects.
*/
public class DeleteAllAction extends CalcAction {
    
    public static final String DELETE_ALL_ID = "DeleteAllAction";
    
    /**
     * Single shared instance, built with the view, edit and document states handed to CalcAction.
     */
    public static final DeleteAllAction DELETE_ALL_ACTION = new DeleteAllAction(
            new ActionState[] {
                ViewState.INSTANCE,
                EditState.INSTANCE,
                DocumentState.INSTANCE
            });
    
    /*-----------------------------------------------------------------------*/
    /*
     *  Constructor.
     */
    private DeleteAllAction(ActionState[] controller) {
        super(DELETE_ALL_ID, controller);
    }
    
    /*-----------------------------------------------------------------------*/    
    /*
     *  EventHandling.
     */
    public void actionPerformed(ActionEvent e) {
        
        // When no frame is active the action does nothing.
        FrameView frame = ViewManager.getActiveFrame();
        
        if (null == frame) {
            return;
        }
        
        // get document, view object.
        CalcBookView bv = frame.getBookView();
        // The edit below is created before anything changes and receives a clone of the selection,
        // taken before selectAll replaces it.
        CalcSheet sheet = bv.getSheet();
        
        /* create undo for all */
        DeleteAllEdit edit =
            new DeleteAllEdit("delete all !",
                    bv, sheet, (CellSelection) sheet.getSelection().clone());
        
        /** select all */
        SheetEditor editor = new SheetEditor((SpreadFrame) ViewManager.getActiveFrame());
        
        try {
            
            // selectAll runs first so that deleteSelection covers the whole sheet rather than the
            // user's own selection.
            editor.selectAll();
            editor.deleteSelection();
            
        } catch (Exception err) {
            // On failure the trace is printed and the action ends with the shapes untouched and no
            // undo entry posted.
            err.printStackTrace();
            return;
        }
        
        /** delete all */
        IShapeList sl = sheet.getShapeList();
        
	    if (sl.getShapeCount() > 0) {
	        // The shapes are copied into a separate list first, so removing them does not disturb
	        // the indices being read from the shape list.
	        List aslist = new ArrayList();
	        for (int i = 0; i < sl.getShapeCount(); i++) {
		        aslist.add(sl.getShape(i));
	        }
	        for (int j = 0; j < aslist.size(); j++) {
	            sl.remove((DrawingShape)aslist.get(j));
	        }
	    }
	    
        /* add to undo list. */
        
        bv.getUndoSupport().postEdit(edit);
        bv.repaint();
    }
    
    /*-----------------------------------------------------------------------*/
    /*
     *  Resources.
     */
    protected String getIconPath() {
        return null;
    }
  
    protected String getDescription() {
        return null;
    }
    
    protected String getTooltip() {
        return CalcResources.getString("ID_POPUP_ITEM_DELETE");
    }
    
    protected int getMnemonic() {
        // The mnemonic is the first character of the localized menu string.
        return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
    }
}
