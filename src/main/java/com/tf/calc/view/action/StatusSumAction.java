package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.ui.CalcStatusBar;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 상태표시줄의 합계 표시 액션.
 */
public class StatusSumAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final StatusSumAction INSTANCE = new StatusSumAction(new Condition [] {ViewCondition.INSTANCE});
	
	public static final String ID = "StatusSumAction";
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public StatusSumAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			// The cast and the lookup both assume a CalcStatusBar named "StatusBar" exists in the
			// frame. A null result would fail on the next line.
			CalcStatusBar statusBar = (CalcStatusBar) com.tf.cvcalc.view.ComponentFinder.find(frame,"StatusBar");
			statusBar.selectFunction(CalcStatusBar.SUM);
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
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return Messages.getString("ID_POPUP_ITEM_SUM"); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_POPMENU_STATUS_SUM").charAt(0); //$NON-NLS-1$
	}
}
