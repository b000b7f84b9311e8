/*
 * Deletes the selected drawing shapes on the active sheet. If the sheet is protected and object
 * editing is not allowed, it shows a warning instead. A selection of exactly one shape that the
 * comment manager maps to a comment goes to DeleteCommentAction. Any other selection is removed
 * between beginUpdate and endUpdate on the main bean's drawing undo manager, together with a
 * sheet-changed event, and then notifyChange is called.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.SheetProtection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class DeleteShapeAction
extends CalcAction
{
	public static final String ACTION_NAME = "deleteShapeAction";
	
	/**
	 * Built with null constraints; the private constructor keeps INSTANCE the only object created.
	 */
	public static final DeleteShapeAction INSTANCE = new DeleteShapeAction(null);
	
	private DeleteShapeAction(ActionConstraint cons[])
	{
		super("deleteShapeAction", cons);
	}

	
	/**
	 * Get icon name
	 */
	@Override
    protected String getIconName()
	{
	    return null;
	}

	
	/**
	 * Get Description text
	 * @return the description
	 */
	@Override
    protected String getDescription()
	{
		return null;
	}
	
	
	/**
	 * Get the popup text.
	 * @return the popup text
	 */
	@Override
    protected String getPopupText()
	{
		return null;
	}


	/** 
	 * ActionListener implementation.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		SheetView frame = ViewManager.getActiveView();
		if(frame == null) {
			return;
		}
		
		BookView bookView = frame.getBookView();
		Sheet sheet = frame.getBook().getActiveSheet();
		
		IShapeList shapelist = sheet.getShapeList();
		
		// The warning needs both conditions; an unprotected sheet, or a protected one that allows
		// object edits, goes on to deletion.
		if(SheetProtection.CURRENT.isProtected()==true && SheetProtection.CURRENT.isObjectEditingAllowed()==false) {
			ViewUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
        } else {
        	ShapeSelection selection = shapelist.getSelection();
        	int count = selection.size();
        	boolean isCommentBox = false;
        	// Only a selection of exactly one shape is checked for a comment; with two or more
        	// shapes, every shape goes through plain shape removal.
        	if(count==1) {
        		if(sheet.getCommentManager().findComment(selection.get(0))!=null) {
        			isCommentBox = true;
        		}
        	}
        	
        	if(isCommentBox) {
			    DeleteCommentAction.INSTANCE.deleteShapeComment((CalcBookView) bookView, sheet, selection.get(0));
			} else {
		        // The main bean is cast to DrawingView to reach its undo manager; when that
		        // manager is null, nothing is removed and no event fires.
		        com.tf.drawing.undo.DrawingUndoManager undoMan = ((DrawingView) frame.getMainBean()).getUndoManager();
		        if (undoMan != null) { 
			        // beginUpdate and endUpdate enclose all removals and the sheet-changed event,
			        // and notifyChange is called only after the enclosure closes.
			        undoMan.beginUpdate();
		
			        for (Iterator it = selection.iterator(); it.hasNext(); ) {
		                shapelist.remove((DrawingShape) it.next());
		            }
		
		            sheet.getChangeSupport().fireSheetChanged(sheet);
		
		            undoMan.endUpdate();
		            undoMan.notifyChange();
		        }        	    
			}
        }
	}
}
