/*
 * Runs the format painter from a toolbar drop-down button or a menu item. Depending on the
 * button's selected state and click count, it starts a FormatPainterEdit that captures the current
 * selection's format, changes the type of a range edit already in progress, or cancels the current
 * edit through the shared EditHandler.EDIT_MANAGER. applyFormat is the single place where a new
 * edit is built.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.StandardCalcBook;
import com.tf.calc.view.edit.FormatPainterEdit;
import com.tf.calc.view.ui.CalcContext;
import com.tf.calc.view.ui.DropDownButton;
import com.tf.calc.view.util.MessageUtil;
import com.tf.common.control.MenuItemControl;
import com.tf.cvcalc.ctrl.ActionContext;
import com.tf.cvcalc.ctrl.BookContext;
import com.tf.cvcalc.ctrl.EditContext;
import com.tf.cvcalc.ctrl.WindowContext;
import com.tf.cvcalc.ctrl.edit.FormatCopyUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.AbstractBookView;
import com.tf.cvcalc.view.BookRegistry;
import com.tf.cvcalc.view.edit.CellEdit;
import com.tf.cvcalc.view.edit.EditHandler;
import com.tf.cvcalc.view.edit.EditInfo;
import com.tf.cvcalc.view.edit.RangeEdit;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellContext;
import com.tf.cvcalc.view.ui.DocumentContext;
import com.tf.cvcalc.view.ui.SelectionContext;
import com.tf.cvcalc.view.ui.SheetContext;
import com.tf.cvcalc.view.ui.ViewContext;

/**
 * 이 class는 drop down button의 동작에 사용 된다.
 */
public class FormatPainterAction extends CalcAction implements EditHandler {

	public static final String ACTION_ID = "format/sheet/format painter"; //$NON-NLS-1$

	/**
	 * Shared instance, registered with nine action contexts.
	 */
	public static final FormatPainterAction INSTANCE = new FormatPainterAction(
			new ActionContext[] { BookContext.INSTANCE, ViewContext.INSTANCE, EditContext.INSTANCE, SelectionContext.INSTANCE,
					SheetContext.INSTANCE, CalcContext.INSTANCE, DocumentContext.INSTANCE, CellContext.INSTANCE,
					WindowContext.INSTANCE });

	public FormatPainterAction(ActionContext[] menuList) {
		super(ACTION_ID, menuList);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// BookView가 없으면 동작하지 않는다.
		StandardCalcBook frame = (StandardCalcBook) BookRegistry.getCurrentBook();
		if (frame == null) {
			return;
		}
		AbstractBookView bookView = frame.getBookView();
		Sheet sh = bookView.getSheet();

		// The ranges are read once, before any branch, so every path that calls applyFormat paints
		// from the same selection.
		CellRange[] ranges = sh.getSelection().getRanges();

		// selection 복사동작이면
		if (e.getSource() instanceof DropDownButton) {
			DropDownButton comp = (DropDownButton) e.getSource(); 
			// 설정한 mainBean 으로 초기화
			comp.init(frame);
			int clickCount = comp.getClickCount();

			boolean isSelectButton = comp.isSelected();
			CellEdit edit = EditHandler.EDIT_MANAGER.getCurrentEdit();

			if (!isSelectButton) { // 포멧페인터 비활성화 일때
				// An even count on an unselected button, such as clickCount 2, turns on the sticky
				// mode by selecting the button. If a RangeEdit of type 2 is already running, its
				// EditInfo type is switched to 3 in place instead of starting a new edit.
				if (clickCount % 2 == 0) { // 2회 이상 누를때.
					comp.setSelected(true);
					if (edit instanceof RangeEdit && edit.getType() == 2) {
						edit.getEditInfo().setType(3);
					} else {
						applyFormat(bookView, sh, ranges);
					}
				} else {
					// 포멧페인터가 한번만 눌렸는데
					if (edit instanceof RangeEdit
							&& (edit.getType() == 2 || edit.getType() == 3)) {
						// An odd count with a type 2 or 3 RangeEdit running only cancels it. Any
						// other running edit is cancelled and a fresh painter edit is started from
						// the current ranges.
						EditHandler.EDIT_MANAGER.cancel();
					} else {
						EditHandler.EDIT_MANAGER.cancel();
						applyFormat(bookView, sh, ranges);    
					}
				}
			} else { // 포멧페인터가 활성화 되어 있을때...
				// While the button is selected, an even count deselects it and cancels the edit.
				// An odd count starts a new edit from the current selection.
				if (clickCount % 2 == 0) { // 2회 이상 누를때.
					comp.setSelected(false);
					EditHandler.EDIT_MANAGER.cancel();
				} else {
					applyFormat(bookView, sh, ranges);
				}
			}
		} else if (e.getSource() instanceof MenuItemControl) {
			// A menu item always starts a new edit and leaves the button state unchanged. Events
			// from any other source do nothing.
			applyFormat(bookView, sh, ranges);
		}
	}

	/**
	 * Builds an EditInfo of type 2 with the copy type that FormatCopyUtil derives from the sheet
	 * and ranges. It stores the view, book, sheet and a copyRanges result under fixed keys for
	 * FormatPainterEdit to read.
	 */
	public void applyFormat(AbstractBookView bookView, Sheet sh, CellRange[] ranges) {
		int editType = FormatCopyUtil.getCopyType(sh, ranges);
		EditInfo editInfo = new EditInfo(2, editType);
		editInfo.put("bookView", bookView);
		editInfo.put("book", bookView.getBook());
		editInfo.put("sheet", sh);
		editInfo.put("ranges", CellRange.copyRanges(ranges));

		// A copy type of zero or less means the selection cannot be copied. Only a warning is
		// shown, and no edit is started.
		if (editType > 0) {
			FormatPainterEdit edit = new FormatPainterEdit(editInfo);
			EditHandler.EDIT_MANAGER.start(edit);
		} else {
			MessageUtil.showMessage("ID_MSG_SELECTION_COPY_FAILED", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		}
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getIconPath()
	 */
	protected String getIconPath() {
		return "com/tf/common/images/common_FormatPainter_18.png"; //$NON-NLS-1$
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getDescription()
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_FORMAT_PAINTER"); //$NON-NLS-1$
	}

	/**
	 * @see com.tf.cvcalc.view.ui.CalcAction#getToolTipText()
	 */
	protected String getToolTipText() {
		return CalcResources.getString("ID_TOOLTIPS_FORMAT_PAINTER"); //$NON-NLS-1$
	}

	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_FORMAT_PAINTER"); //$NON-NLS-1$
	}

	protected int getMnemonicKey() {
		// Takes the first character of the resource string, so an empty string would throw
		// StringIndexOutOfBoundsException.
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_PAINTER").charAt(0);
	}

}
