/*
 * Opens the comment on the active cell of the current sheet for editing. actionPerformed reads the
 * selection's active row and column and looks up the comment there. It resolves the comment's
 * drawing shape through the sheet's shape list, makes that shape visible, and switches the shape's
 * text view, cast to CommentView, into editing mode.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.CommentView;
import com.tf.calc.view.ui.CalcFrameCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CommentCondition;
import com.tf.cvcalc.ctrl.IdleCondition;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.SheetView;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.FrameCondition;
import com.tf.cvcalc.view.ui.ProtectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.drawing.DrawingShape;

public class EditCommentAction extends BaseAction {
	/** Action ID */
	public final static String ACTION_ID = "insert/edit comment";

	/**
	 * Shared instance, gated by eight conditions covering book, frame, comment, edit state, calc
	 * frame, sheet, protection and idle state.
	 */
	public static final EditCommentAction INSTANCE = new EditCommentAction(
			new ActionCondition[] { com.tf.cvcalc.ctrl.BookCondition.INSTANCE, FrameCondition.INSTANCE,
					CommentCondition.INSTANCE, EditCondition.INSTANCE, CalcFrameCondition.INSTANCE,
					SheetCondition.INSTANCE, ProtectionCondition.INSTANCE, IdleCondition.INSTANCE });

	/**
	 * Constructor
	 */
	public EditCommentAction(ActionCondition[] args) {
		super(ACTION_ID, args);
	}

	public void actionPerformed(ActionEvent e) {

		CalcFrame frame = (CalcFrame) com.tf.cvcalc.view.FrameRegistry.getActiveFrame();
		if (frame == null) {
			return;
		}

		Sheet sheet = frame.getCurrentSheet();
		CellSelection selection = sheet.getSelection();
		int cellRow = selection.getActiveRow();
		int cellCol = selection.getActiveCol();
		// The comment is used without a null check, so a comment must exist at the active cell;
		// otherwise the getShape call below throws.
		CellComment comment = sheet.getComments().getComment(cellRow, cellCol);

		SheetView sheetView = frame.getBookView().getSheetView();
		DrawingShape shape = comment.getShape(sheet.getShapeList());
		// The shape is made visible before editing starts, so a hidden comment pops up while it is
		// being edited.
		shape.setVisible(true);

		// put the comment's text view into editing mode
		((CommentView) sheetView.getShapeView(shape).getTextView()).setEditing(true);
	}

	@Override
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_CommentEdit.png";
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized string.
		return com.tf.calc.doc.Messages.getString("ID_MNEMONIC_MENU_INSERT_EDITCOMMENT").charAt(0);
	}

	@Override
	protected String getPopupItemText() {
		return com.tf.calc.doc.Messages.getString("ID_POPUP_ITEM_EDIT_COMMENT");
	}
}
