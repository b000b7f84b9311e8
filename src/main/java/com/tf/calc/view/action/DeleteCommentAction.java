/*
 * Deletes comments for the active calc frame's current selection. A cell range selection has the
 * comment of each of its ranges cleared, and a selected drawing shape loses the comment attached
 * to it. Both paths open an update on the view's UndoableEditSupport and a transaction on the
 * UndoHelper. They attach a CommentUndoListener to the sheet's comment manager only for the length
 * of the change.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBean;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.ui.ProtectionController;
import com.tf.calc.view.undo.CommentUndoListener;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.CellSelectionController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.doc.Comment;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.cvcalc.doc.RangeSelection;
import com.tf.cvcalc.doc.ShapeKeys;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.chart.ShapeChartTooltipView;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.EditModeController;
import com.tf.cvcalc.view.ui.PreviewController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.ShapeSelectionController;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.UndoHelper;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoableEditSupport;

/**
 * DeleteCommentAction<br>
 * this action is fired when click delete comment menu item<br>
 */
public class DeleteCommentAction extends BaseAction{
	
	/** DeleteCommentAction name */
	public static final String NAME = "edit/clear/comment";
	/** DeleteCommentAction instance */
	public static final DeleteCommentAction INSTANCE = new DeleteCommentAction(
	    new ActionController[] {SheetController.INSTANCE, DocumentController.INSTANCE, CellSelectionController.INSTANCE,SelectionController.INSTANCE,ShapeSelectionController.INSTANCE,ProtectionController.INSTANCE,PreviewController.INSTANCE,EditModeController.INSTANCE,ReadOnlyController.INSTANCE});
	
	/**
	 * Constructor
	 * @param ctrls ctrl
	 */
	public DeleteCommentAction(ActionController[] ctrls) {super(NAME, ctrls);}
	/**
	 * getIconPath
	 * @return String
	 */
	protected String getIconPath()
	{
		return "com/tf/calc/view/images/calc_CommentDelete.png";
	}
	
	/**
	 * get Description
	 * 
	 * @return String
	 */
	protected String getDescription()
	{
		return CalcResources.getString("ID_DESC_DELETE_COMMENT");
	}
	
	/**
	 * get Tooltip
	 */
	protected String getTooltip()
	{
		return CalcResources.getString("ID_POPUP_ITEM_DELETE_COMMENT");
	}
	
	/**
	 * get Mnemonic
	 */
	protected int getMnemonic()
	{
		return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_CLEAR_COMMENT").charAt(0);	
	}
	
	
	public void actionPerformed(ActionEvent e) {
	    
		CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
		
		if(frame == null)
			return;
		
		CalcBookView bv = frame.getBookView();
		
		// The frame's selection object picks the path; only a range selection or a drawing shape
		// (tested after the tooltip-view case) leads to a deletion.
		Object sel = frame.getSelection();
		if(sel instanceof RangeSelection) {
			deleteCellComments(bv, (RangeSelection) sel);
		} else if(sel instanceof ShapeChartTooltipView) {
		} else if(sel instanceof DrawingShape) {
			// The shape path uses the book view's sheet, whereas the cell path reads the frame's
			// active sheet.
			deleteShapeComment(bv, bv.getSheet(), (DrawingShape) sel);
		}
	}
	
	
	public void deleteShapeComment(CalcBookView bookView, Sheet sheet, DrawingShape shape) {
		CommentManager commentManager = sheet.getCommentManager();

		Comment removedComment = commentManager.getComment(shape);
		// A shape without a comment makes the method return without touching any undo state.
		if (removedComment != null) {
			UndoableEditSupport undoEditSupport = bookView.getUndoSupport();
			
			UndoHelper undoManager = ((CalcBean) ((CalcFrame) bookView.getFrame())
			    .getMainBean()).getUndoHelper();
			// Without an UndoHelper the method returns before beginUpdate, so no update is left
			// open.
			if(undoManager == null)
                return;
			// Every edit posted to this UndoableEditSupport between beginUpdate and endUpdate is
			// collected into one compound edit, so the whole deletion undoes in a single step.
			undoEditSupport.beginUpdate();
			// start the undo transaction and save the delete comment to undo.
			undoManager.beginTransaction();

			// The listener is built over both the comment manager and the edit support and is
			// removed at the end, so comment changes made outside this action never reach it.
			CommentUndoListener undoListener = new CommentUndoListener(commentManager, undoEditSupport);
			commentManager.addUndoListener(undoListener);

			// delete comment
			shape.clearProperty(ShapeKeys.COMMENT);

			// Immediately after deleting the shape, update the shape level 
			sheet.getShapeList().updateLevel(shape);
			
			// The comment object leaves the manager only after the shape's COMMENT property is
			// cleared and the shape's level is updated.
			commentManager.removeComment(removedComment);

			// end undo transaction.
			undoManager.endTransaction();
			// The transaction is ended and flushed while the edit-support update is still open, so
			// anything posted by the flush falls into the same compound edit.
			undoManager.flush();
			
			undoEditSupport.endUpdate();

			// The listener is detached only after endUpdate has closed the compound edit.
			commentManager.removeUndoListener(undoListener);
		}
	}

	
	/**
	 * Clears comments for every range of a possibly multi-range selection inside one compound edit
	 * and one UndoHelper transaction. For example, a selection of two separate blocks gives two
	 * setComment calls that undo together.
	 */
	public void deleteCellComments(CalcBookView bookView, RangeSelection ranges) {
		UndoableEditSupport undoEditSupport = bookView.getUndoSupport();

		CalcFrame frame = (CalcFrame)bookView.getFrame();
		UndoHelper undoManager = ((CalcBean)frame
		    .getMainBean()).getUndoHelper();
		// Returns before beginUpdate when no UndoHelper exists, leaving the undo state untouched.
		if(undoManager == null)
			return;
		undoEditSupport.beginUpdate();
		undoManager.beginTransaction();
		
		CalcSheet sheet = frame.getActiveSheet();
		IShapeList shapeList = sheet.getShapeList();
		CommentManager commentManager = sheet.getCommentManager();

		CommentUndoListener undoListener = new CommentUndoListener(
		    commentManager, undoEditSupport);
		commentManager.addUndoListener(undoListener);
		
		int cnt = ranges.getRangeCount();
		for (int i = 0; i < cnt; i++) {
			// Each range is passed with a null comment together with the sheet's shape list.
			commentManager.setComment(ranges.getRange(i), null, shapeList);
		}
		
		// end undo transaction.
		undoManager.endTransaction();
		undoManager.flush();
		
		// Follows the same order as the shape path: flush first, then endUpdate, then detach the
		// listener.
		undoEditSupport.endUpdate();
		commentManager.removeUndoListener(undoListener);
	}
	
}
