/*
 * Opens the replace dialog for the active book, in the same way FindAction opens the find dialog.
 * An open cell edit is ended first; if that fails, the book view handles the exception and the
 * method returns. The book view is then repainted, the replace dialog is shown, and focus goes
 * back to the book view. The toolbar icon depends on the current locale.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcAppView;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.common.i18n.LocaleUtil;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellEditCondition;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.RangeCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class ReplaceAction extends CalcAction {

	public static final String ACTION_NAME = "edit/replace";  
    /**
     * Eight conditions are registered. Unlike FindAction, EditableCondition is included because
     * replacing changes cell contents.
     */
    public static final ReplaceAction INSTANCE = new ReplaceAction(new ActionCondition[] {
    																	BookCondition.INSTANCE,
    																	ViewCondition.INSTANCE,
    																	CommandCondition.INSTANCE,
    																	SheetCondition.INSTANCE,
    																	FrameCondition.INSTANCE,
    																	CellEditCondition.INSTANCE,
    																	RangeCondition.INSTANCE,
    																	EditableCondition.INSTANCE
    														});
    
	public ReplaceAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
		
	}

	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		if (frame != null) {
            CalcBookView bookView = frame.getBookView();

            SheetView sheetView = bookView.getSheetView();
            // Ends an edit in progress before the dialog opens, so the pending entry is finished
            // before replacing starts.
            if (bookView.isEditing()) {
                try {
                   sheetView.getCellEditor().stopEditing();
                } catch (Exception e1) {
                    // The return keeps the replace dialog closed when the editor could not be
                    // stopped.
                    bookView.handleException(e1);
                    return;
                }
            }
            bookView.repaint();
            bookView.showReplaceDialog();

            bookView.requestFocus();
		}
	}
	
	protected String getIconPath() {
		Locale loc = LocaleUtil.getLocale();
		// Locale.equals compares language and country. For example, ko_KR chooses the _kr icon,
		// while a plain "ko" locale with no country gets the default icon.
		if (loc.equals(Locale.KOREA)) {
			return "com/tf/calc/view/images/calc_Replace_18_kr.png";
		} else {
			return "com/tf/calc/view/images/calc_Replace_18.png";
		}
	}
	
	/**
	 * Always true, whatever the conditions.
	 */
	public boolean isAvailable() {
		return true;
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_REPLACE");
	}

	protected String getToolTip() {
        return Messages.getString("ID_TOOLTIPS_REPLACE");
	}

	protected String getMenuText() {
        return Messages.getString("ID_MENU_ITEM_REPLACE");
	}
	protected int getMnemonic() {
        return Messages.getString("ID_MNEMONIC_MENU_EDIT_REPLACE").charAt(0);  
	}
}
