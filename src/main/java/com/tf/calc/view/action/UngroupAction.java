/*
 * Removes outline grouping for the current single selection. It warns and stops when both outline
 * bars are hidden or when more than one range is selected. A whole-column selection ungroups those
 * columns directly and a whole-row selection ungroups those rows, each followed by an
 * "outlineChanged" event, layout and repaint. Any other range, including the whole sheet, opens an
 * UngroupDialog for the user to choose.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcResource;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.EditableEnabler;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.view.ActiveView;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.OutlineBar;
import com.tf.cvcalc.view.SheetContainer;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.dlg.UngroupDialog;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellRangeEnabler;
import com.tf.cvcalc.view.ui.DocumentEnabler;
import com.tf.cvcalc.view.ui.SheetViewEnabler;
import com.tf.cvcalc.view.ui.UnprotectedSheetEnabler;

public class UngroupAction extends CalcAction {

	public static final String UNGROUP_ID = "data/filter/group and outline/ungroup";

	public static final UngroupAction UNGROUP_INSTANCE = new UngroupAction(
			new ActionEnabler[] {EditableEnabler.INSTANCE,
					DocumentEnabler.INSTANCE, SheetViewEnabler.INSTANCE, CellRangeEnabler.INSTANCE,
					UnprotectedSheetEnabler.INSTANCE, UnprotectedSheetEnabler.INSTANCE });

	public UngroupAction(ActionEnabler[] enabler) {
		super(UNGROUP_ID, enabler);
	}

	public void actionPerformed(ActionEvent e) {

		SheetContainer sheetContainer = ActiveView.getSheetContainer();
		BookView bookView = sheetContainer.getBookView();
		OutlineBar[] outlines = bookView.getOutlineBars();

		// Two outline bars are checked; if neither is visible there is nothing to ungroup.
		if (!outlines[0].isVisible() && !outlines[1].isVisible()) {

			ViewUtils.showMessage("ID_MSG_CANNOT_UNGROUP",
					JOptionPane.WARNING_MESSAGE);
			return;

		}

		CalcSheet sheet = sheetContainer.getBookView().getCurrentSheet();

		RangeList sel = sheet.getSelection();
		if (sel.getCount() > 1) {
			ViewUtils.showMessage("ID_MSG_MULTI_SELECTION",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		CellRange range = sel.getRange(0);
		// A selection that is both a whole row and a whole column covers the entire sheet and
		// falls through to the dialog, since it names neither axis.
		boolean isWholeRange = range.isFullColumn() && range.isFullRow();
		final CalcOutline outline = sheet.getOutline();

		// Rows 0 through MAX_ROW mean whole columns are selected. For columns C:E the outline
		// receives RangeList(0, 2, 0, 4), and false is the flag used for this column case.
		if (!isWholeRange && range.getFirstRow() == 0
				&& range.getLastRow() == CellRange.MAX_ROW) {
			outline.ungroup(new RangeList(0, range.getFirstColumn(),
							0, range.getLastColumn()), false);
			sheetContainer.propertyChange(new CalcPropertyEvent(this,
					"outlineChanged", null, new Boolean(
							true)));
			bookView.doLayout();
			bookView.repaint();
		} else if (!isWholeRange && range.getFirstColumn() == 0
				&& range.getLastColumn() == CellRange.MAX_COLUMN) {
			outline.ungroup(new RangeList(range.getFirstRow(), 0,
							range.getLastRow(), 0), true);
			sheetContainer.propertyChange(new CalcPropertyEvent(this,
					"outlineChanged", null, new Boolean(
							true)));
			bookView.doLayout();
			bookView.repaint();
		} else {
			// show ungrouping dialog box
			UngroupDialog dialog = new UngroupDialog(
					sheetContainer, true);
			dialog.pack();
			dialog.setLocationRelativeTo((Component) sheetContainer);
			dialog.setVisible(true);
		}
		// Layout runs again after every branch, including after the dialog has been shown.
		bookView.doLayout();
	}
	protected String getIconPath() {
		return null;
	}
	protected String getDescription() {
		return CalcResource.getString("ID_DESC_UNGROUP");
	}
	protected String getPopupText() {
		return null;
	}
	protected String getMenuText() {
		return CalcResource.getString("ID_MENU_ITEM_UNGROUP");
	}
	protected int getMnemonic() {
		return CalcResource.getString("ID_MNEMONIC_MENU_DATA_UNGROUP").charAt(0);
	}

	/**
	 * Reports the action as always enabled, independent of the enablers passed to the base class.
	 */
	public boolean isAlwaysEnabled(){
		return true;
	}
	
}
