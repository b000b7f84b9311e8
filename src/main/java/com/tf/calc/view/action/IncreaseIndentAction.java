/*
 * Increases the indent of the current selection on the active sheet and records the change as one
 * undoable FormatEdit. The old format state is stored, the sheet is changed, the editor is
 * refreshed, the new state is stored, and the edit is posted to the book view's undo support. The
 * action then repaints and hands focus back to the book view.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetEditor;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.ctrl.FormattableState;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellSelectionState;
import com.tf.cvcalc.view.ui.RangeSelectionState;
import com.tf.cvcalc.view.ui.SheetSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;

public class IncreaseIndentAction extends BaseAction {
	
	public static final String ACTION_KEY = "IncreaseIndentAction";
	
	/**
	 * Same state list as DecreaseIndentAction, so both indent directions are enabled together.
	 */
	public static final IncreaseIndentAction INSTANCE = 
			new IncreaseIndentAction(new ActionState[]{EditableState.INSTANCE, ViewOpenState.INSTANCE,
					FormattableState.INSTANCE, SheetSelectionState.INSTANCE, RangeSelectionState.INSTANCE,
					CellSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE, DocumentModifiableState.INSTANCE});

	public IncreaseIndentAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		CalcView view = (CalcView) ViewManager.getActiveView();
		if (view != null) {
			CalcBookView bookView = view.getBookView();
			SheetEditor editor = bookView.getSheetEditor();
			// The sheet is taken from the book view's current sheet, and its selection is cloned
			// for the edit, so later selection changes do not reach the copy the edit holds.
			CalcSheet sheet = bookView.getCurrentSheet();
			
			FormatEdit supportUndo = new FormatEdit("Column Width", editor, sheet,
			        (Selection) sheet.getSelection().clone());
			// Order matters here. The old state is stored before increaseIndent touches the sheet,
			// and the new state after the editor refresh, so the two stores bracket exactly the
			// indent change.
			supportUndo.storeOldState();
			supportUndo.end();
			
			sheet.increaseIndent();
			// Attributes and cell format are refreshed so the editor reflects the new indent
			// before storeNewState runs.
			editor.refreshAttributes();
			editor.refreshCellFormat();
			
			supportUndo.storeNewState();
			// The edit is posted only once both states are stored, so undo receives a complete
			// edit.
			bookView.getUndoSupport().postEdit(supportUndo);
			
			bookView.repaint();
			
			// Focus goes back to the book view so that key input reaches the sheet after the
			// action.
			bookView.requestFocus();
		}
	}

	@Override
	protected String getIconPath() {
		return "com/tf/common/images/common_IndentIncrease_18.png";
	}

	
	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_INCREASE_INDENT");
	}

	@Override
	protected String getToolTip() {
		return CalcMessages.getString("ID_TOOLTIPS_INCREASE_INDENT");
	}
	
}
