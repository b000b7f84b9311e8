/*
 * Hides the comment attached to the active cell by setting the comment invisible and its drawing
 * shape hidden. It does nothing when there is no active editor, when the cell has no comment, or
 * when the comment is already hidden. No undo edit is recorded.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcFileEditor;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Comment;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

import java.awt.event.ActionEvent;

public class HideCommentAction extends CVAction {

	public static final String ACTION_NAME = "HideCommentAction";

	/**
	 * Shared instance built with only the document and editor conditions.
	 */
	public static final HideCommentAction HIDE_COMMENT_INSTANCE = new HideCommentAction(new ActionCondition[] {
			DocumentCondition.INSTANCE, 
			EditorCondition.INSTANCE
	});

	public HideCommentAction(ActionCondition[] conditions) {
		super(ACTION_NAME, conditions);
	}

	public void actionPerformed(final ActionEvent p_ev) {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		if (frame == null) {
			return;
		}
		CalcSheet sheet = frame.getSheet();
		IShapeList shapeList = sheet.getShapeList();
		CellSelection range = sheet.getCellSelection();
		// The comment is looked up by the active cell alone, not by the rest of the selection.
		Comment comment = sheet.getComments().getComment(range.getActiveRow(), range.getActiveColumn());
		if (comment == null) {
			return;
		}

		// The comment's drawing shape is resolved against the sheet's shape list.
		DrawingShape commentShape = comment.getShape(shapeList);
		// Both the comment flag and the shape flag are changed together, so the comment and its
		// drawing shape agree.
		if (comment.isVisible()) {
			// Hide the comment when it's visible
			comment.setVisible(false);
			commentShape.setHidden(true);
		}
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	protected int getMnemonicKey() {
		return CalcStrings.getString("ID_MNEMONIC_POPMENU_HIDECOMMENT").charAt(0);
	}

	protected String getTooltip() {
		return CalcStrings.getString("ID_POPUP_ITEM_HIDE_COMMENT");
	}
}
