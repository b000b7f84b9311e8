/*
 * Applies one of twelve preset border layouts to the selection of a sheet as a single undoable
 * step. createActions builds twelve indexed actions, one per palette item, and the index chooses a
 * case in applyBorder. applyBorderOf gives package code a way into the private applyBorderIndex,
 * which finds the active window, its active sheet and that sheet's selection. applyBorder saves
 * the range into a FormatEdit and configures a CellFormatHelper. It then applies the borders,
 * records the after state and posts the edit, and finally notifies, focuses and repaints the view.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import com.tf.calc.doc.Messages;

public class BorderAction extends com.tf.cvcalc.view.ui.CalcAction implements
		com.tf.cvcalc.base.format.FormatConstants {

	final static public String BORDER_ACTION_NAME = "BorderAction";

	/**
	 * Shared instance; applyBorder also uses it as the source of the change event it fires.
	 */
	public final static BorderAction INSTANCE = new BorderAction(
			new com.tf.cvcalc.ctrl.ActionCondition[] {
					com.tf.cvcalc.ctrl.WorkbookCondition.INSTANCE,
					com.tf.cvcalc.view.ui.SingleCellCondition.INSTANCE,
					com.tf.cvcalc.ctrl.FormatCondition.INSTANCE,
					com.tf.cvcalc.view.ui.GeneralCondition.INSTANCE,
					com.tf.cvcalc.view.ui.RowColumnCondition.INSTANCE,
					com.tf.calc.view.ui.CalcViewCondition.INSTANCE,
					com.tf.cvcalc.ctrl.DocumentCondition.INSTANCE });

	public BorderAction(com.tf.cvcalc.ctrl.ActionCondition[] ctrls) {
		super(BORDER_ACTION_NAME, ctrls);
	}

	public Action[] createActions() {
		// The count of 12 must match cases 0 to 11 in applyBorder, and it must not exceed the
		// length of BorderPalette.ITEMS, which the same counter indexes.
		IndexedAction[] actions = new IndexedAction[12];
		String toolTipText = getToolTipText();
		for (int i = 0; i < actions.length; i++) {
			// Each action is named by its index as a string, "0" through "11", and all of them
			// share this action's tooltip.
			actions[i] = new IndexedAction(this, new Integer(i).toString(),
					toolTipText, com.tf.calc.view.ui.BorderPalette.ITEMS[i]);
		}
		return actions;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
	}

	/**
	 * Works on whatever window, sheet and range the caller gives. An index outside 0 to 11 falls
	 * to the default case: no borders are set, but the helper is still applied and an edit is
	 * still posted.
	 */
	public static void applyBorder(
			com.tf.cvcalc.view.BookWindow view,
			com.tf.cvcalc.doc.CVSheet sheet,
			com.tf.cvcalc.doc.Selection borderRange,
			int layoutIndex) {
		// undo
		com.tf.calc.view.CalcBookView bookView = view
				.getBookView();

		final com.tf.calc.view.CalcController controller = (com.tf.calc.view.CalcController) (Object) bookView
				.getController();
		// The edit receives a clone of the range rather than the caller's selection object, so
		// later selection changes do not alter the range held for undo.
		final com.tf.calc.view.undo.FormatEdit edit = new com.tf.calc.view.undo.FormatEdit(
				"Border", controller, (com.tf.calc.doc.CalcSheet) sheet,
				(com.tf.cvcalc.doc.Selection) borderRange.clone());
		// The before state must be recorded before helper.apply runs; otherwise undo would hold
		// the already bordered cells.
		edit.recordBefore();
		edit.end();

		com.tf.cvcalc.doc.util.CellFormatHelper helper = new com.tf.cvcalc.doc.util.CellFormatHelper(
				(com.tf.calc.doc.CalcSheet) sheet);
		// Shorthand values for the switch. Each setBorders call passes 23 arguments: seven groups
		// of a flag, a byte (no or number56Color) and a third byte, followed by a final flag and
		// byte.
		byte number56Color = (byte) 56;
		byte no = (byte) 0;
		boolean yes = true;
		boolean not = false;
		// Layout 0 sets every flag to yes with zero bytes. The other layouts set only the groups
		// whose flag is yes. For example, layout 4 turns on just the fourth group, with
		// number56Color and a third byte of 10, and leaves the other groups and the final pair
		// off.
		switch (layoutIndex) {
		case 0: {
			helper.setBorders(yes, no, no, yes, no, no, yes, no, no, yes, no, no,
			yes, no, no, yes, no, no, yes, no, no, yes, no);
			break;
		}
		case 1: {
			helper.setBorders(not, no, no, not, no, no, not, no, no, yes, number56Color, (byte) 1, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 2: {
			helper.setBorders(yes, number56Color, (byte) 1, not, no, no, not, no, no, not, no, no, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 3: {
			helper.setBorders(not, no, no, not, no, no, yes, number56Color, (byte) 1, not, no, no, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 4: {
			helper.setBorders(not, no, no, not, no, no, not, no, no, yes, number56Color, (byte) 10, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 5: {
			helper.setBorders(not, no, no, not, no, no, not, no, no, yes, number56Color, (byte) 2, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 6: {
			helper.setBorders(not, no, no, yes, number56Color, (byte) 1, not, no, no, yes, number56Color, (byte) 1, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 7: {
			helper.setBorders(not, no, no, yes, number56Color, (byte) 1, not, no, no, yes, number56Color, (byte) 10, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 8: {
			helper.setBorders(not, no, no, yes, number56Color, (byte) 1, not, no, no, yes, number56Color, (byte) 2, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 9: {
			// Layout 9 is the only one that also sets the fifth and sixth groups. Layouts 10 and
			// 11 both set the first four groups and differ only in the third byte, 1 versus 2.
			helper.setBorders(yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, not, no, no, not, no);
			break;
		}
		case 10: {
			helper.setBorders(yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, yes, number56Color, (byte) 1, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		case 11: {
			helper.setBorders(yes, number56Color, (byte) 2, yes, number56Color, (byte) 2, yes, number56Color, (byte) 2, yes, number56Color, (byte) 2, not, no, no, not, no, no, not, no, no, not, no);
			break;
		}
		default:
			break;
		}

		// Applied once after the switch, so every case, the default included, goes through the
		// same apply and undo posting.
		helper.apply();

		// The after state is captured only once the borders are in place. Posting then puts the
		// whole change on the undo stack as one edit labelled "Border".
		edit.recordAfter();
		bookView.getUndoSupport().postEdit(edit);

		// A "cellData" event with the shared INSTANCE as its source tells the window that cell
		// contents changed; the old and new values are left null.
		view.propertyChange(new com.tf.cvcalc.base.BookChangeEvent(INSTANCE,
				"cellData", null, null));

		// Focus goes back to the grid before the repaint, so keyboard input continues in the
		// sheet.
		bookView.requestFocus();

		bookView.repaint();

	}

	/**
	 * Targets whichever window is active at call time, together with that window's active sheet
	 * and current selection.
	 */
	private void applyBorderIndex(int index) {
		com.tf.cvcalc.view.BookWindow view = (com.tf.cvcalc.view.BookWindow) com.tf.cvcalc.view.BookWindows.getActive();
		com.tf.cvcalc.doc.CVSheet sheet = (com.tf.cvcalc.doc.CVSheet) view
				.getBook().getActiveSheet();
		applyBorder(view, sheet, sheet.getSelection(), index);
	}

	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_BordersStyle_18.png"; //NON-NLS
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_ADD_BORDER");
	}

	protected String getToolTipText() {
		return Messages.getString("ID_TOOLTIPS_BORDERS");
	}

	/**
	 * Static, package-level route into the private applyBorderIndex of the given instance.
	 */
	static void applyBorderOf(BorderAction aAction, int index) {
		aAction.applyBorderIndex(index);
	}
}
