/*
 * Deletes the active sheet after the user confirms, then repaints the sheet tab and selects the
 * sheet the book now reports as active. A book with one sheet is never reduced; it gets an error
 * message instead. The shared instance carries eight constraints: editable, active view, sheet,
 * selection, calc view, view mode, edit mode and document. The remaining members supply localized
 * description, popup, menu and mnemonic text.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetView;
import com.tf.calc.view.ui.CalcViewConstraint;
import com.tf.calc.view.util.ViewUtil;
import com.tf.cvcalc.ctrl.ActionConstraint;
import com.tf.cvcalc.ctrl.DocumentConstraint;
import com.tf.cvcalc.ctrl.EditableConstraint;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.ActiveViewConstraint;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.EditModeConstraint;
import com.tf.cvcalc.view.ui.SelectionConstraint;
import com.tf.cvcalc.view.ui.SheetConstraint;
import com.tf.cvcalc.view.ui.ViewModeConstraint;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 시트를 삭제한다.
 */
public class DeleteSheetAction extends CalcAction {

	// 액션의 이름을 설정한다.
	public static final String ACTION_NAME = "edit/delete sheet"; //$NON-NLS-1$
	
	public static final DeleteSheetAction INSTANCE = new DeleteSheetAction(new ActionConstraint[] {
	    EditableConstraint.INSTANCE, ActiveViewConstraint.INSTANCE, SheetConstraint.INSTANCE,
	    SelectionConstraint.INSTANCE, CalcViewConstraint.INSTANCE, ViewModeConstraint.INSTANCE,
	    EditModeConstraint.INSTANCE, DocumentConstraint.INSTANCE});
	
	public DeleteSheetAction(ActionConstraint[] cons) {
		super(ACTION_NAME, cons);
	}
		
	public void actionPerformed(ActionEvent ae) {
		// 선택된 시트를 삭제한다.		
		CalcSheetView frame = (CalcSheetView) ViewManager.getActiveView();		
		// Nothing happens without an active view.
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			
			// At least two sheets are needed: with 2 sheets the check passes and one is left after
			// deletion, while with 1 the error branch runs.
			if (frame.getBook().getSheetCount() > 1) {
				int option =
					ViewUtil.showConfirm(
						"ID_MSG_SHEET_DELETE", //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION);
				
				// Any return value other than YES_OPTION leaves the book unchanged.
				if(option == JOptionPane.YES_OPTION) {
					bookView.deleteActiveSheet();		

					// The index for selectSheet is read after deletion, so the view follows
					// whichever sheet the book made active.
					bookView.getSheetTab().repaint();

					// 현재 활성 시트로 이동한다.
					bookView.selectSheet(frame.getBook().getActiveSheetIndex());
				}
			} else { // 남아 있는 시트가 하나 뿐일 경우.
				ViewUtil.showMessage(
					"ID_MSG_SHEET_DELETE_NOT", //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
     * 액션을 발생시킬 아이콘의 이름을 반환한다.
     * @return 아이콘 이름
     */
	@Override
    protected String getIconName(){
		return null;
	}
	
	@Override
    protected String getDescription() {
		return CalcResources.getString("ID_DESC_DELETE_SHEET"); //$NON-NLS-1$
	}

	@Override
    protected String getPopupText() {
		return CalcResources.getString("ID_POPUP_ITEM_DELETE_SHEET"); //$NON-NLS-1$
	}

	@Override
    protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_DELETE_SHEET"); //$NON-NLS-1$
	}

	@Override
    protected int getMnemonic() {
		// The first character of the localized string is the menu mnemonic.
		return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETESHEET").charAt(0); //$NON-NLS-1$
	}

	@Override
    protected int getPopupMnemonic() {
		// The popup menu uses its own mnemonic key, separate from the main menu's.
		return CalcResources.getString("ID_MNEMONIC_POPMENU_DELETESHEET").charAt(0); //$NON-NLS-1$
	}
}
