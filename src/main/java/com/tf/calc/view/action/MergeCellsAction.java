/*
 * Toggles cell merging for the active sheet's selection. By the selection's shape it reformats a
 * single cell, merges, or unmerges, each through a CellFormatChanger configured by setOptions and
 * applied by the MergeManager. A MergeEdit built from a clone of the selection taken before any
 * change is posted for undo. After that, "cellData" and selection property events go to the
 * container with MergeEventSource as source. The public static helpers performMerge, unmergeCells
 * and confirmSelection take the sheet and manager as arguments.
 */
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
	 * Finds the "Formatting" toolbar in the container and clears the pressed state of the button
	 * bound to this action, when that button exists and is enabled.
	 */
	private void unselectFormattingButton(Container container) {
		CalcToolBar formattingToolBar = (CalcToolBar) ViewUtils.findToolBar(container,
				"Formatting");
		if (formattingToolBar != null) {
			AbstractButton btMerge = formattingToolBar.getButton(this);
			if (btMerge != null && btMerge.isEnabled()) {
				btMerge.setSelected(false);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		CalcSheetContainer frame = (CalcSheetContainer) ActiveView.getSheetContainer();

		if (frame != null) {

			CalcBookView bookView = frame.getBookView();

			CalcSheet sheet = frame.getSheet();
			RangeList sel = sheet.getSelection();

			// The selection is cloned here because the live RangeList may be widened or reset
			// below, and the edit must record what was selected first.
			MergeEdit edit = new MergeEdit("merge", bookView, sheet, (RangeList) sel.clone());

			MergeManager mc = sheet.getMergeManager();

			// A whole-column or whole-row selection is rewritten in place as one range from row 0,
			// column 0 to MAX_ROW, MAX_COLUMN, covering the entire sheet.
			if ((sheet.getSelectionState().isColumnSelection() && sel.containsFullColumn())
					|| (sheet.getSelectionState().isRowSelection() && sel.containsFullRow())) {
				sel.setCount(1);
				sel.setRange(0, new CellRange(true, 0, true, 0, true,
						CellRange.MAX_ROW, true, CellRange.MAX_COLUMN));
			}

			// Captured after any widening, these ranges are put back into the selection after
			// merge or unmerge changes it.
			CellRange[] originalRanges = sel.getRanges();

			// A single cell gets only the format change and is never merged.
			if (sel.isSingleCell()) {

				CellFormatChanger ec = new CellFormatChanger(sheet);
				ec.setOptions(true, 16777216,
						true, (byte) 0, false, 0, false, false, false,
						false, false, false);
				ec.apply(sel);
			} else if (sel.isMultipleSelection()) {
				// When objects are part of the selection state, a multiple selection is unmerged
				// instead of merged.
				if (sheet.getSelectionState().getObjectCount() > 0) {
					unmergeCells(sheet, sel, mc);
				} else {
					// Declining the confirmation or hitting an array formula returns before any
					// edit is posted, so nothing reaches the undo history.
					if (!confirmSelection(frame, mc, sel.getRanges())) {
						return;
					}

					if (!ArrayFormulas.canModify(sheet, sel)) {
						CalcViewUtil.showMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", JOptionPane.WARNING_MESSAGE);
						return;
					}

					performMerge(frame, sheet, sel, mc, originalRanges);
				}
			} else if (sel.isSingleMergeArea()) {
				// A single merge area with no merged cells leaves the sheet untouched and only
				// releases the toolbar's merge button.
				if (!mc.containsMerged(sel.getRanges())) {
					// cancel merge and center button
					unselectFormattingButton((Container) frame);
					return;
				}
				unmergeCells(sheet, sel, mc);
			} else if (mc.containsMerged(sel.getRanges())) {
				unmergeCells(sheet, sel, mc);
				sel.setRanges(originalRanges);
				CalcViewUtil.refreshRanges(bookView.getGridView(), sheet,
						sel.getRanges());
			} else {
				if (!confirmSelection(frame, mc, sel.getRanges())) {
					return;
				}

				if (!ArrayFormulas.canModify(sheet, sel)) {
					CalcViewUtil.showMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", JOptionPane.WARNING_MESSAGE);
					return;
				}

				performMerge(frame, sheet, sel, mc, originalRanges);
				CalcViewUtil.refreshRanges(bookView.getGridView(), sheet,
						sel.getRanges());
			}

			bookView.getUndoSupport().postEdit(edit);

			frame.propertyChange(new CalcPropertyEvent(MergeEventSource.class,
					"cellData", null, null));
			frame.propertyChange(new CalcPropertyEvent(MergeEventSource.class,
					"selction", null, null));
			bookView.requestFocus();
			bookView.repaint();
		}
	}

	/**
	 * Merges sel with the given format changer and resets sel to originalRanges. If merge throws,
	 * the exception is dropped and sel keeps whatever ranges merge left in it.
	 */
	public static void performMerge(CalcSheetContainer frame, CalcSheet sheet, RangeList sel,
			MergeManager mc, CellRange[] originalRanges) {

		CellFormatChanger ec = new CellFormatChanger(sheet);
		ec.setOptions(true,
				16777216, true,
				(byte) 0, false, 0, true, true, false, false,
				false, false);
		try {
			mc.merge(sel, ec);
			sel.setRanges(originalRanges);
		} catch (Exception ex) {
			// don't do anything
		}
	}

	/**
	 * Unmerges the given ranges.
	 */
	public static void unmergeCells(CalcSheet sheet, RangeList selModel,
			MergeManager mc) {

		CellFormatChanger ec = new CellFormatChanger(sheet);
		ec.setOptions(true, 0, false,
				(byte) 0, false, 0, true, false, false, false,
				false, false);
		mc.unmerge(selModel, ec);
	}

	/**
	 * Prompts only when the ranges hold more than one data value; msgRet starts at 0, which equals
	 * JOptionPane.YES_OPTION, so no prompt means consent. Only NO_OPTION or CANCEL_OPTION return
	 * false.
	 */
	public static boolean confirmSelection(CalcSheetContainer frame, MergeManager mc, CellRange[] ranges) {
		int msgRet = 0;
		if (mc.hasMultipleData(ranges)) {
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
