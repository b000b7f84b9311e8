/*
 * Decreases the indent of the current selection through the active book view's sheet editor, then
 * hands keyboard focus back to the book view. The shared instance carries editable, open-view,
 * formattable, sheet/range/cell selection, unprotected-sheet and modifiable-document states.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.SheetEditor;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.ctrl.FormattableState;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellSelectionState;
import com.tf.cvcalc.view.ui.RangeSelectionState;
import com.tf.cvcalc.view.ui.SheetSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;

public class DecreaseIndentAction extends BaseAction {
	
	public static final String ACTION_KEY = "DecreaseIndentAction";
	
	/**
	 * This state list is the same as IncreaseIndentAction's, so the two indent commands share
	 * their enabling conditions.
	 */
	public static final DecreaseIndentAction INSTANCE = 
			new DecreaseIndentAction(new ActionState[]{EditableState.INSTANCE, ViewOpenState.INSTANCE,
					FormattableState.INSTANCE, SheetSelectionState.INSTANCE, RangeSelectionState.INSTANCE,
					CellSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE, DocumentModifiableState.INSTANCE});

	public DecreaseIndentAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The active view is cast to CalcView; a null view makes the call do nothing.
		CalcView view = (CalcView) ViewManager.getActiveView();
		if (view != null) {
			CalcBookView bookView = view.getBookView();
			SheetEditor editor = bookView.getSheetEditor();

			// The editor's decreaseIndent call is the only change made here; this action builds no
			// FormatEdit of its own, unlike IncreaseIndentAction.
			editor.decreaseIndent();
			
			// Focus is requested for the book view so that later key input reaches the sheet
			// rather than the control that fired the action.
			bookView.requestFocus();
		}
	}

	@Override
	protected String getIconPath() {
		return "com/tf/common/images/common_IndentDecrease_18.png";
	}

	
	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_DECREASE_INDENT");
	}

	@Override
	protected String getToolTip() {
		return CalcMessages.getString("ID_TOOLTIPS_DECREASE_INDENT");
	}
	
}
