/*
 * Opens the find dialog for the active book. Before the dialog is shown, any cell edit in progress
 * is ended through the sheet's cell editor. If ending the edit throws, the book view handles the
 * exception and the dialog is not opened. After the dialog call returns, the book view is
 * repainted and gets focus back.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcAppView;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellEditCondition;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.RangeCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class FindAction extends CalcAction {

	public static final String ACTION_NAME = "edit/find";
	
	/**
	 * Seven conditions are registered here. EditableCondition and ModifyCondition are not among
	 * them, so find is not tied to the document being editable, unlike ReplaceAction.
	 */
	public static final FindAction INSTANCE = new FindAction(
            new ActionCondition[] { BookCondition.INSTANCE, ViewCondition.INSTANCE, SheetCondition.INSTANCE, CommandCondition.INSTANCE,
                    FrameCondition.INSTANCE, CellEditCondition.INSTANCE,
                    RangeCondition.INSTANCE });


	public FindAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
		
	}

	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		if (frame != null) {
            CalcBookView bookView = frame.getBookView();

            SheetView sheetView = bookView.getSheetView();
            // The editor is stopped only when the book view reports editing is in progress. This
            // ends the pending cell entry before searching starts.
            if (bookView.isEditing()) {
                try {
                    sheetView.getCellEditor().stopEditing();
                } catch (Exception e1) {
                    // The exception is passed to the book view's handler. The early return keeps
                    // the dialog closed while the edit is still open.
                    bookView.handleException(e1);
                    return;
                }
            }
            // The repaint comes before the dialog so that the sheet shows the result of ending the
            // edit.
            bookView.repaint();
            bookView.showFindDialog();

            // Focus is requested after showFindDialog returns, which moves keyboard input back to
            // the sheet.
            bookView.requestFocus();
		}
	}
	
	protected String getIconPath() {
		return "com/tf/common/images/common_Find_18.png";
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_FIND");
	}
	protected String getToolTip() {
        return Messages.getString("ID_TOOLTIPS_FIND");
	}
	
	protected String getMenuText() {
        return Messages.getString("ID_MENU_ITEM_FIND");
	}
	
	protected int getMnemonic() {
        return Messages.getString("ID_MNEMONIC_MENU_EDIT_FIND").charAt(0);
	}
	
	public boolean isAvailable() {
		return true;
	}

}
