/*
 * Opens the row and column size dialog for column width, pre-filled with the width the selected
 * columns share. The starting value is the width of the active range's first column minus the grid
 * line width. That value is then compared with every column of every selected range, and any
 * mismatch replaces it with -1 before the dialog is shown.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.Messages;
import com.tf.calc.view.CalcFrameView;
import com.tf.calc.view.dlg.RowColumnSizeDialog;
import com.tf.calc.view.ui.CalcViewCondition;
import com.tf.cvcalc.ctrl.ColumnCondition;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnModel;
import com.tf.cvcalc.doc.Selection;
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
 * 열 너비 설정 액션.
 */
public class ColumnWidthAction extends BaseAction {
	
	/** 클래스의 인스턴스를 생성한다. */
	public static final ColumnWidthAction INSTANCE = new ColumnWidthAction(new Condition [] {DocumentCondition.INSTANCE, ViewCondition.INSTANCE,
		ColumnCondition.INSTANCE, EditCondition.INSTANCE, SelectionCondition.INSTANCE, SheetCondition.INSTANCE, CalcViewCondition.INSTANCE, 
		DialogCondition.INSTANCE, MenuCondition.INSTANCE});
	
	public static final String ID = "format/column/width"; //$NON-NLS-1$
	
	/**
	 * 인스턴스를 생성한다.
	 * @param preCdt 클래스 초기화에 필요한 condition 배열
	 */
	public ColumnWidthAction(Condition[] preCdt) {
		super(ID, preCdt);
	}

	public void actionPerformed(ActionEvent e) {
		CalcFrameView frame = (CalcFrameView) FrameViewManager.getActiveFrameView();
		if (frame != null) {
			CalcDocument doc = frame.getDocument();
			Selection selection = doc.getSelection();
			ColumnModel colModel = doc.getColumnModel();
			// Worked example: a column width of 65 with a grid line width of 1 gives a reference
			// width of 64, so the value excludes the grid line.
			double width = colModel.getColumnWidth(selection.getActiveRange().getStartColumn()) - colModel.getGridLineWidth();
			// The range count comes from the same selection held in selection; a count of zero
			// skips the loop and keeps the active column's width.
			int cnt = doc.getSelection().getRangeCount();
			
			for(int i=0;i<cnt;i++) {
				CellRange range = selection.getRange(i);
				// Every column of every selected range is checked, including columns in ranges
				// other than the active one.
				int startColumn = range.getStartColumn();
				int endColumn = range.getEndColumn();
				for(int k=startColumn;k<=endColumn;k++){
					// Each column is reduced by the grid line width in the same way before an
					// exact double comparison; widths 65, 65 and 70 with a grid line of 1 give 64,
					// 64 and 69, and the third sets width to -1.
					if(width != colModel.getColumnWidth(k) - colModel.getGridLineWidth()) {
						// 선택된 열들의 너비가 서로 다름
						width = -1;
						// The break leaves only the current range; later ranges still run but
						// compare against -1, which no measured width matches, so the result stays
						// -1.
						break;
					}
				}
			}
			// The dialog receives either the width shared by all selected columns or -1 when the
			// widths differ.
			RowColumnSizeDialog widthDlg =
					new RowColumnSizeDialog(frame, 1, width, true);
			widthDlg.pack();
			widthDlg.setLocationRelativeTo(frame);
			// The action takes no further step after the dialog is made visible.
			widthDlg.setVisible(true);
		}

	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getIconPath()
	 */
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_ColumnWidth.png"; //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getDescription()
	 */
	protected String getDescription() {
		return Messages.getString("ID_DESC_SET_COL_WIDTH");		//$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getPopupText()
	 */
	protected String getPopupText() {
		return Messages.getString("ID_POPUP_ITEM_COL_WIDTH");	//$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMnemonic()
	 */
	protected int getMnemonic() {
		// The mnemonic is the first character of the localized menu string.
		return Messages.getString("ID_MNEMONIC_MENU_FORMAT_COL_WIDTH").charAt(0); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.tf.cvcalc.view.ui.BaseAction#getMenuItemText()
	 */
	protected String getMenuItemText() {
		return Messages.getString("ID_MENU_ITEM_COL_WIDTH"); //$NON-NLS-1$
	}

	/**
	 * Returns true on every call.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}
}
