package com.tf.calc.view.action;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import com.tf.calc.doc.ArrayFormulas;
import com.tf.calc.doc.CalcResource;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetContainer;
import com.tf.calc.view.ui.MergeEnabler;
import com.tf.calc.view.undo.MergeEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.EditableEnabler;
import com.tf.cvcalc.ctrl.ModifiableEnabler;
import com.tf.cvcalc.ctrl.SelectionEnabler;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.MergeManager;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.util.CellFormatChanger;
import com.tf.cvcalc.view.ActiveView;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CalcToolBar;
import com.tf.cvcalc.view.ui.DocumentEnabler;
import com.tf.cvcalc.view.ui.FormatEnabler;
import com.tf.cvcalc.view.ui.NotEditingEnabler;
import com.tf.cvcalc.view.ui.UnprotectedSheetEnabler;

/**
 * Toggles merging of the selection. It merges unmerged cells, and unmerges areas that already
 * contain a merge.
 */
public class MergeCellsAction extends CalcAction {

	public static final String MERGE_ID = "MergeAction";

	public static final MergeCellsAction MERGE_INSTANCE = new MergeCellsAction(
			new ActionEnabler[] { EditableEnabler.INSTANCE,
					DocumentEnabler.INSTANCE, SelectionEnabler.INSTANCE, UnprotectedSheetEnabler.INSTANCE, NotEditingEnabler.INSTANCE,
					FormatEnabler.INSTANCE, MergeEnabler.INSTANCE, ModifiableEnabler.INSTANCE });

	public MergeCellsAction(ActionEnabler[] enabler) {
		super(MERGE_ID, enabler);
	}

	/**
	 * Clears the toggle state of this action's button on the "Formatting" toolbar, if that toolbar
	 * and button exist.
	 */
	private void unselectFormattingButton(Container container) {
		CalcToolBar formattingToolBar = (CalcToolBar) ViewUtils.findToolBar(container,
				"Formatting");
		if (formattingToolBar != null) {
			AbstractButton btMerge = (AbstractButton) formattingToolBar.getButton(this);
			if (btMerge != null && btMerge.isEnabled()) {
				btMerge.setSelected(false);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		CalcSheetContainer sheetView = (CalcSheetContainer) ActiveView.getSheetContainer();

		if (sheetView != null) {

			CalcBookView bookView = (CalcBookView) sheetView.getBookView();

			CalcSheet book = sheetView.getSheet();
			RangeList sel = book.getSelection();

			// The undo edit keeps a clone of the selection, because sel is changed in place below.
			MergeEdit undo = new MergeEdit("merge", bookView, book, (RangeList) sel.clone());

			MergeManager mc = book.getMergeManager();

			// A selection of whole columns or whole rows is replaced by a single range from row 0,
			// column 0 to row 65535, column 255.
			if ((book.getSelectionState().isColumnSelection() && sel.containsFullColumn())
					|| (book.getSelectionState().isRowSelection() && sel.containsFullRow())) {
				sel.setCount(1);
				sel.setRange(0, new CellRange(true, 0, true, 0, true,
						65535, true, 255));
			}

			// Kept so the selection can be restored after merge or unmerge changes it.
			CellRange[] oselect = sel.getRanges();

			// A single cell is not merged; only its format options are applied.
			if (sel.isSingleCell()) {

				CellFormatChanger ec = new CellFormatChanger(book);
				ec.setOptions(true, 16777216,
						true, (byte) 0, false, 0, false, false, false,
						false, false, false);
				ec.apply(sel);
			} else if (sel.isMultipleSelection()) {
				// With objects selected, the selection is unmerged without any confirmation.
				if (book.getSelectionState().getObjectCount() > 0) {
					mergeCells(book, sel, mc);
				} else {
					// The user may decline when several cells hold data. The merge is also refused
					// if it would split an array formula.
					if (!confirmSelection(sheetView, mc, sel.getRanges())) {
						return;
					}

					if (!ArrayFormulas.canModify(book, sel)) {
						CalcViewUtil.showMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", 2);
						return;
					}

					performMerge(sheetView, book, sel, mc, oselect);
				}
			} else if (sel.isSingleMergeArea()) {
				// A single merged area whose ranges contain no merge is left unchanged, and only
				// the toolbar button is cleared.
				if (!mc.containsMerged(sel.getRanges())) {
					// cancel merge and center button
					unselectFormattingButton((Container) sheetView);
					return;
				}
				mergeCells(book, sel, mc);
			} else if (mc.containsMerged(sel.getRanges())) {
				mergeCells(book, sel, mc);
				sel.setRanges(oselect);
				CalcViewUtil.refreshRanges(bookView.getGridView(), book,
						sel.getRanges());
			} else {
				if (!confirmSelection(sheetView, mc, sel.getRanges())) {
					return;
				}

				if (!ArrayFormulas.canModify(book, sel)) {
					CalcViewUtil.showMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", 2);
					return;
				}

				performMerge(sheetView, book, sel, mc, oselect);
				CalcViewUtil.refreshRanges(bookView.getGridView(), book,
						sel.getRanges());
			}

			// The undo edit is posted after every branch that reaches this point. The early
			// returns post nothing.
			bookView.getUndoSupport().postEdit(undo);

			sheetView.propertyChange(new CalcPropertyEvent(w.class,
					"cellData", null, null));
			sheetView.propertyChange(new CalcPropertyEvent(w.class,
					"selction", null, null));
			bookView.requestFocus();
			bookView.repaint();
		}
	}

	public static void performMerge(CalcSheetContainer sheetView, CalcSheet book, RangeList sel,
			MergeManager mc, CellRange[] oselect) {

		CellFormatChanger ec = new CellFormatChanger(book);
		ec.setOptions(true,
				16777216, true,
				(byte) 0, false, 0, true, true, false, false,
				false, false);
		try {
			mc.merge(sel, ec);
			sel.setRanges(oselect);
		} catch (Exception ex) {
			// don't do anything
		}
	}

	/**
	 * Despite the name, this performs an unmerge of the given ranges.
	 */
	public static void mergeCells(CalcSheet book, RangeList selModel,
			MergeManager mc) {

		CellFormatChanger ec = new CellFormatChanger(book);
		ec.setOptions(true, 0, false,
				(byte) 0, false, 0, true, false, false, false,
				false, false);
		mc.unmerge(selModel, ec);
	}

	/**
	 * Returns false only when the multiple-data prompt is shown and the user answers no or cancel.
	 * Without multiple data, no dialog appears and the result is true.
	 */
	public static boolean confirmSelection(CalcSheetContainer sheetView, MergeManager mc, CellRange[] selRsts) {
		int msgRet = 0;
		if (mc.hasMultipleData(selRsts)) {
			msgRet = CalcViewUtil.showConfirmDialog("ID_MSG_SELECTION_CONTAINS_MULTIPLE_DATA",
					JOptionPane.YES_NO_OPTION);
		}

		if (msgRet == JOptionPane.CANCEL_OPTION
				|| msgRet == JOptionPane.NO_OPTION) {
			return false;
		}

		return true;
	}

	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_MergeAndCenter_18.png";
	}
	protected String getDescription() {
		return CalcResource.getString("ID_DESC_MERGE");
	}
	protected String getPopupText() {
		return CalcResource.getString("ID_TOOLTIPS_MERGE_AND_CENTER");
	}

}
