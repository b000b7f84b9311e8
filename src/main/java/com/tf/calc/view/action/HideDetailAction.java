/*
 * Collapses outline detail under the current single-range selection of the active sheet. It asks
 * the sheet's Outline for the detail rows and detail columns beneath that range, then picks a path
 * by what it finds. Rows alone go to HideRowAction and columns alone go to HideColumnAction. When
 * both are found it hides them here, records a row edit and a column edit, wraps them in one
 * HiddenCompoundEdit for undo, then notifies the container and repaints.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResource;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetContainer;
import com.tf.calc.view.undo.ColumnHiddenEdit;
import com.tf.calc.view.undo.HiddenCompoundEdit;
import com.tf.calc.view.undo.RowHiddenEdit;
import com.tf.cvcalc.base.CalcPropertyEvent;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Outline;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.view.ActiveView;
import com.tf.cvcalc.view.ViewUtils;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.OutlineEnabler;
import com.tf.cvcalc.view.ui.UnprotectedSheetEnabler;

public class HideDetailAction extends CalcAction {
	public static final String HIDE_DETAIL_ID = "data/filter/group and outline/hide detail";
	public static final HideDetailAction HIDE_DETAIL_INSTANCE = new HideDetailAction(new ActionEnabler[] {
			OutlineEnabler.INSTANCE,
			UnprotectedSheetEnabler.INSTANCE});
	public HideDetailAction(ActionEnabler[] enablers) {
		super(HIDE_DETAIL_ID, enablers);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		CalcSheetContainer frame = (CalcSheetContainer)ActiveView.getSheetContainer();
		CalcBookView bookView = frame.getBookView();
		CalcSheet sheet = bookView.getCurrentSheet();
		RangeList selection = sheet.getSelection();
		
		// Only ranges[0] is read further down, so a multi-range selection is ignored rather than
		// partly processed.
		if(selection.getCount() > 1){
			return;
		}
		CellRange[] ranges = selection.getRanges();
		RangeList r = collectHiddenRows(sheet, ranges);
		RangeList c = collectHiddenColumns(sheet, ranges);
		
		// Both kinds present means one combined undo step is built here; a single kind reuses the
		// hide() of the matching action.
		if(r.getCount() > 0 && c.getCount() > 0){
			hideRowsAndColumns(frame,bookView,sheet,selection,r,c);
		}else if(r.getCount() > 0){
			HideRowAction.HIDE_ROW_ACTION.hide(r);
		}else if(c.getCount() > 0){
			HideColumnAction.INSTANCE.hide(c);
		}else{
			// With no detail found under the selection, nothing on the sheet changes; only a
			// diagnostic line goes to standard error.
			System.err.println("HideDetailAction .. ");
		}
	}
	/**
	 * Returns an empty list when the sheet has no column outline, or when ranges[0] is a whole row
	 * but not a whole column, since that selection does not pick out a column group. Otherwise the
	 * outline fills r with the detail columns between the range's first and last column, using the
	 * right-summary variant when summary columns sit to the right.
	 */
	private RangeList collectHiddenColumns(CalcSheet sheet,CellRange[] ranges) {


		RangeList r = new RangeList();
		
		Outline outline = sheet.getOutline();

		if (outline.hasOutline(false)) {
			if(!ranges[0].isFullColumn() && ranges[0].isFullRow()){
				return r;
			}

			if (sheet.isColumnSummaryRight()) {
				outline.collectColumnDetailSummaryRight(r, sheet, ranges[0].getFirstColumn(), ranges[0].getLastColumn());
			} else {
				outline.collectColumnDetail(r, sheet, ranges[0].getFirstColumn(), ranges[0].getLastColumn());
			}
		}
		return r;
	}
	/**
	 * Mirrors collectHiddenColumns for rows: empty for no row outline or a whole-column selection
	 * that is not also a whole row, else detail rows between first and last row, using the
	 * below-summary variant when summaries are below.
	 */
	private RangeList collectHiddenRows(CalcSheet sheet,CellRange[] ranges) {

		RangeList r = new RangeList();
		
		Outline outline = sheet.getOutline();

		if (outline.hasOutline(true)) {
			if(!ranges[0].isFullRow() && ranges[0].isFullColumn()){
				return r;
			}

			if (sheet.isRowSummaryBelow()) {
				outline.collectRowDetailSummaryBelow(r, sheet, ranges[0].getFirstRow(), ranges[0].getLastRow());
			} else {
				outline.collectRowDetail(r, sheet, ranges[0].getFirstRow(), ranges[0].getLastRow());
			}
		}
		return r;
	}
	/**
	 * Each edit snapshots state with storeBefore before the sheet is changed and with storeAfter
	 * once it and the view are updated, so undo and redo can restore both sides. Both sub-edits
	 * are marked not significant and are posted only inside the compound edit built from them.
	 */
	private void hideRowsAndColumns(CalcSheetContainer frame,CalcBookView bookView,CalcSheet sheet,RangeList selection,RangeList r,RangeList c) {

		RowHiddenEdit opRow = new RowHiddenEdit(bookView.getUndoTarget(),sheet,r,r.getFirstRow(),r.getLastRow());
		opRow.setSignificant(false);
		opRow.storeBefore();
		sheet.setRowsHidden(r,true);
		for(int i = 0;i < r.getCount();i++){
			ViewUtils.updateRange(sheet, r.getRange(i), true);
		}
		opRow.storeAfter();
		ColumnHiddenEdit opColumn = new ColumnHiddenEdit(bookView.getUndoTarget(),sheet,c,c.getFirstColumn(),c.getLastColumn());
		opColumn.setSignificant(false);
		opColumn.storeBefore();
		sheet.getColumnInfo().setHidden(c,true);
		for(int i = 0;i < c.getCount();i++){
			ViewUtils.updateRange(sheet, c.getRange(i), true);
			// Each hidden column range is flagged collapsed at one edge: with summaries to the
			// right, a hidden range C:E marks column index 4 (E); otherwise it marks index 2 (C).
			int index = -1;
			if(sheet.isColumnSummaryRight()){
				index = c.getRange(i).getLastColumn();
			}else{
				index = c.getRange(i).getFirstColumn();
			}
			sheet.getColumnInfo().setCollapsed(index,true);
		}
		opColumn.storeAfter();
		
		HiddenCompoundEdit edit = new HiddenCompoundEdit(opRow,opColumn,selection);

		bookView.getUndoSupport().postEdit(edit);	


		// Row and column ranges are joined into one list so listeners receive a single
		// "hiddenAttributeChanged" event covering both.
		RangeList hiddenRanges = new RangeList();
		CellRange[] rowRanges = r.getRanges();
		for(int i = 0;i < rowRanges.length;i++){
			hiddenRanges.addRange(rowRanges[i]);
		}
		CellRange[] columnRanges = c.getRanges();
		for(int i = 0;i < columnRanges.length;i++){
			hiddenRanges.addRange(columnRanges[i]);
		}
		frame.propertyChange(new CalcPropertyEvent(this,"hiddenAttributeChanged",null,hiddenRanges));
		// Revalidation runs only when the sheet reports a layout change is needed; the repaint
		// runs every time.
		if(sheet.needsRevalidation()){
			bookView.revalidate();
		}
		bookView.repaint();
	}
	protected String getIconPath() {
		return null;
	}
	protected String getDescription() {
		return CalcResource.getString("ID_DESC_HIDE_DETAIL");
	}
	protected String getPopupText() {
		return null;
	}
	protected String getMenuText() {
		return CalcResource.getString("ID_MENU_ITEM_GROUP_HIDE");
	}
	protected int getMnemonic() {
		return CalcResource.getString("ID_MNEMONIC_MENU_DATA_GROUPHIDE").charAt(0);
	}
	
	

}
