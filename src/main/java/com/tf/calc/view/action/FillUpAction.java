/*
 * Fills the selected range upward by calling FillDownAction.fillDown with the UP direction, and
 * wraps the change in an undoable FillEdit posted to the book view's undo support. As with the
 * other fill actions, it refuses to run when input restriction is enabled and the active cell is
 * locked.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcMessages;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.ui.UnprotectedSheetState;
import com.tf.calc.view.undo.FillEdit;
import com.tf.calc.view.util.MessageDialogs;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.ctrl.DocumentModifiableState;
import com.tf.cvcalc.ctrl.EditableState;
import com.tf.cvcalc.ctrl.FillState;
import com.tf.cvcalc.ctrl.InputRestriction;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellSelectionState;
import com.tf.cvcalc.view.ui.FillRangeState;
import com.tf.cvcalc.view.ui.FillSourceState;
import com.tf.cvcalc.view.ui.RangeSelectionState;
import com.tf.cvcalc.view.ui.SheetSelectionState;
import com.tf.cvcalc.view.ui.ViewOpenState;

/**
 * copies the values from the lowest of the highlighted, contiguous cells in a
 * row to the highlighted cells above.
 * 
 */
public class FillUpAction extends BaseAction {
	public static final String ACTION_KEY = "edit/fill/up";

	/**
	 * Same state set as FillSeriesAction, so fill up is enabled under the same conditions as the
	 * series dialog.
	 */
	public static final FillUpAction INSTANCE = new FillUpAction(new ActionState[] { EditableState.INSTANCE,
	        ViewOpenState.INSTANCE, FillState.INSTANCE, CellSelectionState.INSTANCE, RangeSelectionState.INSTANCE,
	        SheetSelectionState.INSTANCE, UnprotectedSheetState.INSTANCE, FillRangeState.INSTANCE,
	        FillSourceState.INSTANCE, DocumentModifiableState.INSTANCE });

	public FillUpAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}

	/**
	 * With no active view the call returns before touching any sheet.
	 */
	public void actionPerformed(ActionEvent ae) {
		CalcView view = (CalcView) ViewManager.getActiveView();
		if (view == null)
			return;
		CalcBookView bookView = view.getBookView();
		CalcSheet sheet = view.getSheet();
		Selection sel = sheet.getSelection();
		
		// the active cell does not accept input
		if (InputRestriction.INSTANCE.isEnabled()
		        && sheet.getCell(sel.getActiveRow(), sel.getActiveColumn()).isLocked()) {
			// The warning is shown and the fill is skipped when the active cell is locked under
			// input restriction; no undo edit is created in that case.
			MessageDialogs.show("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The FillEdit is built before the fill runs and gets a clone of the selection, so later
		// changes to the live selection do not reach the copy it holds.
		FillEdit edit = new FillEdit("fill down undo !", bookView,
		        sheet, (Selection) sel.clone());
		
		// The direction constant comes from com.tf.calc.view.edit.FillEdit, a different class from
		// the undo FillEdit imported above. fillDown takes only this direction, so no sheet or
		// view is passed from here.
		FillDownAction.fillDown(com.tf.calc.view.edit.FillEdit.UP);
		
		// The edit is posted only after fillDown has finished, so the undo entry appears once the
		// change is complete.
		bookView.getUndoSupport().postEdit(edit);
		
		// refreshView redraws the book view so the filled values become visible.
		bookView.refreshView();
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return CalcMessages.getString("ID_DESC_FILL_UP");
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuText() {
		return CalcMessages.getString("ID_MENU_ITEM_FILL_UP");
	}

	@Override
	protected int getMnemonic() {
		return CalcMessages.getString("ID_MNEMONIC_MENU_EDIT_FILL_UP").charAt(0);
	}
}
