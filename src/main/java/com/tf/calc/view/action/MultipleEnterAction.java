/*
 * Commits the in-cell entry with the COMMIT_SELECTION mode when the active view is in enter or
 * edit input mode. It then updates the book view's selection display and hands focus back to the
 * book view.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditorPanel;
import com.tf.calc.view.SheetEditor;
import com.tf.cvcalc.ctrl.ActionState;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;

public class MultipleEnterAction extends BaseAction {

	public static final String ACTION_KEY = "MultipleEnterAction";

	/**
	 * Created with null action states, so no enabling conditions are passed to BaseAction.
	 */
	public static final MultipleEnterAction INSTANCE = new MultipleEnterAction(null);

	public MultipleEnterAction(ActionState[] pStates) {
		super(ACTION_KEY, pStates);
	}
	
	public void actionPerformed(ActionEvent ae) {
		DocumentView view = ViewManager.getActiveView();
		if (view == null) {
			return;
		}
		
		int inputMode = view.getInputMode();
		// In any other input mode the call does nothing, because there is no entry to commit.
		if(inputMode == CellEditorPanel.MODE_ENTER || inputMode == CellEditorPanel.MODE_EDIT) {
			CalcBookView bookView = view.getBookView();
			// The editor component is cast to SheetEditor, so this path expects the book view's
			// editor to be one.
			SheetEditor sheetEditor = (SheetEditor) bookView.getEditorComponent();

			sheetEditor.getInlineEditor().stopEditing(CellEditorPanel.COMMIT_SELECTION);

			// The view's selection is cast to Selection, so this path expects a cell selection. It
			// is passed as the new selection, with null as the old one.
			bookView.updateSelection((Selection) null, (Selection) view.getSelection());
			bookView.requestFocus();
		}
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected String getToolTip() {
		return null;
	}
}
