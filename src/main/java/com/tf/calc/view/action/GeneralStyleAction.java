/*
 * Applies the general number format by handing the work to the CalcViewController of the active
 * book view, then returns focus to that view. When no frame is active it does nothing. Three
 * preconditions gate it, and it supplies no icon, description or tooltip text.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.CalcViewController;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 일반 형식을 적용하는 액션.
 */
public class GeneralStyleAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final GeneralStyleAction INSTANCE = new GeneralStyleAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE, FormatCondition.INSTANCE});
	
	public static final String ID = "GeneralStyleAction";

    /**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public GeneralStyleAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			CalcViewController controller = bookView.getCalcViewController();
			// Which cells receive the format is decided inside applyGeneralStyle; the focus
			// request afterwards returns keyboard input to the book view.
			controller.applyGeneralStyle();
			bookView.requestFocus();
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		// No icon, description or popup text is provided; each of these getters returns null.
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
		return null;
	}
}
