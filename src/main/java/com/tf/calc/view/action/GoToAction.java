/*
 * Opens the go-to dialog for the active frame so the user can move to a particular cell position,
 * then repaints the book view. A new dialog is built on each invocation. It is sized with pack,
 * positioned relative to the frame and shown, and the repaint runs once setVisible returns.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.dlg.GoToDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DialogCondition;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 특정 셀 위치로 이동하는 액션.
 */
public class GoToAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final GoToAction INSTANCE = new GoToAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		EditCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE, DialogCondition.INSTANCE,
		ModifyCondition.INSTANCE});
	
	public static final String ID = "edit/go to"; //$NON-NLS-1$
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public GoToAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			// A new dialog is created on each call, so no dialog object carries over between
			// invocations.
			GoToDialog dlg = new GoToDialog(frame, true);
	        // pack runs before setLocationRelativeTo because positioning uses the window's current
	        // size, which pack has just computed.
	        dlg.pack();
			dlg.setLocationRelativeTo(frame);	
			dlg.setVisible(true);
			// The book view is repainted once setVisible returns.
			frame.getBookView().repaint();
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_GOTO"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_GOTO");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized menu string.
		return Messages.getString("ID_MNEMONIC_MENU_EDIT_GOTO").charAt(0); //$NON-NLS-1$
	}
	
	/**
	 * Returns true on every call.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}
}
