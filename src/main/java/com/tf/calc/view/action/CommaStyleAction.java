/*
 * Applies the comma number style, which separates every three digits with a comma, by delegating
 * to the CalcViewController of the active book view. When no frame is active nothing happens. When
 * the style has been applied, focus goes back to the book view.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.CalcViewController;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FormatCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 3자리마다 쉼표로 구분하는 형식을 적용하는 액션.
 */
public class CommaStyleAction extends BaseAction {	

	/** 클래스의 인스턴스. */
	public static final CommaStyleAction INSTANCE = new CommaStyleAction(new Condition [] {DocumentCondition.INSTANCE, 
		ViewCondition.INSTANCE, FormatCondition.INSTANCE, EditCondition.INSTANCE, SheetCondition.INSTANCE, 
		SelectionCondition.INSTANCE, CalcViewCondition.INSTANCE,	ModifyCondition.INSTANCE});
    
	public static final String ID = "CommaStyleAction";
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public CommaStyleAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			CalcViewController controller = bookView.getCalcViewController();
			// All formatting work, including which cells are affected, happens inside
			// applyCommaStyle; this action only locates the controller.
			controller.applyCommaStyle();
			// Focus is requested after the style call, so the book view receives the next
			// keystrokes.
			bookView.requestFocus();
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		// Icon resource path, relative to the classpath root.
		return "com/tf/calc/view/images/calc_CommaStyle_18.png";
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_APPLY_COMMA");// //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		// Tooltip text is looked up under its own message key, separate from the description key.
		return Messages.getString("ID_TOOLTIPS_COMMA_STYLE");
	}
}
