package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.event.ActionEvent;

/**
 * 편집 메뉴 항목을 여는 액션.
 */
public class EditMenuAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final EditMenuAction INSTANCE = new EditMenuAction(null);
	
	/**
	 * This ID names the top-level edit menu, whose items carry their own actions.
	 */
	public static final String ID = "edit";
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public EditMenuAction(Condition[] preCdt) {
		super(ID, preCdt);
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
		return Messages.getString("ID_DESC_OPEN_EDIT_MENU"); //$NON-NLS-1$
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
		return Messages.getString("ID_MENU_ITEM_EDIT");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_EDIT").charAt(0); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Need not to implement
	}
}
