package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DialogCondition;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.MenuCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 시트를 숨기는 액션.
 */
public class HideSheetAction extends BaseAction {
	
	/** 이 클래스의 인스턴스. */
	public static final HideSheetAction INSTANCE = new HideSheetAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		EditCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE, DialogCondition.INSTANCE,
		MenuCondition.INSTANCE, ModifyCondition.INSTANCE});
	public static final String ID = "format/sheet/hide"; //$NON-NLS-1$
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public HideSheetAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			// If only one sheet left, do not hide
			if (frame.getBook().getSheetCount() > 1) {
				bookView.hideSheet();
				// The sheet tab condition is refreshed after hiding so tab-dependent action states
				// match the new sheet set.
				com.tf.calc.view.ui.SheetTabCondition.INSTANCE.update();
			} 
			else {
				// This message key is also used for refusing to delete the last sheet.
				MessageUtil.showMessage("ID_MSG_SHEET_DELETE_NOT", JOptionPane.ERROR_MESSAGE);
			}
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
		return Messages.getString("ID_DESC_HIDE_SHEET"); //$NON-NLS-1$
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
		return Messages.getString("ID_MENU_ITEM_SHEET_HIDE");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_FORMAT_SHEET_HIDE").charAt(0); //$NON-NLS-1$
	}
}
