/*
 * Sets the print area for the active sheet by calling setPrintArea on the book view's controller,
 * then repaints the view. No dialog is shown; the controller call does the work in one step. When
 * no frame is active the action does nothing. It supplies a menu entry with a mnemonic but no icon
 * or tooltip text.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.CalcViewController;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifyCondition;
import com.tf.cvcalc.view.FrameViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.DialogCondition;
import com.tf.cvcalc.view.ui.EditCondition;
import com.tf.cvcalc.view.ui.MenuCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

import java.awt.event.ActionEvent;

/**
 * 인쇄 영역을 지정하는 액션.
 */
public class SetPrintAreaAction extends BaseAction {

	/** 이 클래스의 인스턴스. */
	public static final SetPrintAreaAction INSTANCE = new SetPrintAreaAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		EditCondition.INSTANCE, SelectionCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE,
		DialogCondition.INSTANCE, MenuCondition.INSTANCE, ModifyCondition.INSTANCE});
	/**
	 * The action command string, which the constructor passes to BaseAction.
	 */
	public static final String ID = "file/print area/set print area"; //$NON-NLS-1$
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public SetPrintAreaAction(Condition[] preCdt) {
		super(ID, preCdt);
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			// The controller comes from the book view of the active frame, so the print area is
			// set on whatever that view currently shows.
			CalcViewController control = frame.getBookView().getViewController();
			control.setPrintArea();
			// The repaint follows setPrintArea, so the view is redrawn after the print area
			// changes.
			frame.getBookView().repaint();
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		// Only the description, menu text and mnemonic are supplied; the icon and popup text stay
		// null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_SET_PRINT_AREA"); //$NON-NLS-1$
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
		return Messages.getString("ID_MENU_ITEM_SET_PRINT_AREA");//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized menu string.
		return Messages.getString("ID_MNEMONIC_MENU_FILE_PRINTAREA_SET").charAt(0); //$NON-NLS-1$
	}
}
