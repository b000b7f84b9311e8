package com.tf.calc.view.action;

import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcViewController;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.view.FrameView;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 입력 모드일 때 입력을 완료하는 액션.
 */
public class EditConfirmAction extends BaseAction {
	
	/** 이 클래스의 인스턴스. */
	public static final EditConfirmAction INSTANCE = new EditConfirmAction(new Condition[] {ViewCondition.INSTANCE});
	
	/** 이벤트에 대한 액션 커맨드. */
	public static final String ID = "editConfirm";
    
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	protected EditConfirmAction(Condition[] preCdt) {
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
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return null;
	}

	/**
	 * Commits an in-progress cell edit and passes on the event's modifier keys. Does nothing when
	 * no frame view is active or the book view is not editing.
	 */
	public void actionPerformed(ActionEvent e) {
		FrameView frameView = com.tf.cvcalc.view.FrameViewManager.getActiveFrameView();
		if (frameView == null) {
			return;
		}
		CalcBookView bookView = frameView.getBookView();
		if(bookView.isEditing()) {
			CalcViewController controller = bookView.getCalcViewController();
			int modifier = e.getModifiers();
			controller.getCellEditor().commit(modifier);
			// This return is the last statement of the method, so both branches end the same way.
			// Any follow-up step after the commit would need to go after this check.
			if(!bookView.isEditFinished()) {
				return;
			}
		}
	}
}
