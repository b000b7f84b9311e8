package com.tf.cvcalc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.ctrl.edit.EditChecker;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.edit.CalcCopyCommand;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.ctrl.Condition;
import com.tf.cvcalc.ctrl.edit.EditResult;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.view.edit.EditCommand;
import com.tf.cvcalc.view.edit.EditContext;
import com.tf.cvcalc.view.edit.EditDescriptor;
import com.tf.cvcalc.view.edit.EditManager;
import com.tf.cvcalc.view.ui.BaseAction;

/**
 * The base of the copy action.
 */
public class BaseCopyAction extends BaseAction {

	/** The id of the copy action. */
	public static final String ID = "edit/copy";

	/**
	 * Creates the action with the checks that enable it.
	 */
	public BaseCopyAction(Condition[] checks) {
		super(ID, checks);
	}

	/**
	 * Copies the selected cells of the active window: describes them and performs the edit createEdit makes.
	 */
	public void actionPerformed(ActionEvent e) {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		if (frame == null) {
			return;
		}
		CalcSheet sheet = frame.getActiveSheet();
		CellRange[] ranges = sheet.getSelection().getRanges();
		// Copying checks the selection with the cut rules.
		int type = EditChecker.checkCut(sheet, ranges);
		// When the check fails, a warning is shown and nothing is copied.
		if (!EditResult.isSuccess(type)) {
			CalcViewUtil.showMessage("ID_MSG_SELECTION_COPY_FAILED", JOptionPane.WARNING_MESSAGE);
			return;
		}
		EditDescriptor d = new EditDescriptor(0, type);
		d.put("bookView", frame.getBookView());
		d.put("book", frame.getBook());
		d.put("sheet", sheet);
		d.put("ranges", CellRange.copyOf(ranges));
		// Subclasses choose the command through createEdit().
		EditManager.INSTANCE.perform(createEdit(d));
	}

	@Override
	protected String getIconName() {
		return "common_Copy_18.png";
	}

	@Override
	protected String getMenuText() {
		return com.tf.calc.doc.CalcResources.getString("ID_MENU_ITEM_COPY");
	}

	/**
	 * Creates the edit that copies the described cells.
	 */
	protected EditCommand createEdit(EditContext context) {
		// The context is the descriptor built in actionPerformed().
		return new CalcCopyCommand(context);
	}
}
