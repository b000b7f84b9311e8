package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcColumnInfo;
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

/**
 * Collapses outline detail rows and/or columns inside the current single selection, in one
 * undoable step.
 */
public class HideDetailAction extends CalcAction {
	public static final String HIDE_DETAIL_ID = "data/filter/group and outline/hide detail";
	public static final HideDetailAction HIDE_DETAIL_INSTANCE = new HideDetailAction(new ActionEnabler[] {
			OutlineEnabler.INSTANCE,
			UnprotectedSheetEnabler.INSTANCE});
	public HideDetailAction(ActionEnabler[] enablers) {
		super(HIDE_DETAIL_ID, enablers);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		CalcSheetContainer sheetView = (CalcSheetContainer)ActiveView.getSheetContainer();
		CalcBookView bookView = (CalcBookView)sheetView.getBookView();
		CalcSheet book = (CalcSheet)bookView.getCurrentSheet();
		RangeList sel2 = book.getSelection();
		
		// Only a single selection range is handled; with several ranges nothing is hidden.
		if(sel2.getCount() > 1){
			return;
		}
		CellRange[] in_sels = sel2.getRanges();
		RangeList r = collectHiddenRows(book, in_sels);
		RangeList c = collectHiddenColumns(book, in_sels);
		
		// When both rows and columns are collected, they are hidden together so that one undo
		// restores both. Otherwise the plain row or column hide action is reused.
		if(r.getCount() > 0 && c.getCount() > 0){
			hideRowsAndColumns(sheetView,bookView,book,sel2,r,c);
		}else if(r.getCount() > 0){
			HideRowAction.HIDE_ROW_ACTION.hide(r);
		}else if(c.getCount() > 0){
			HideColumnAction.INSTANCE.hide(c);
		}else{
			System.err.println("HideDetailAction .. ");
		}
	}
	/**
	 * Returns the column detail ranges to hide for the first selection range. The result is empty
	 * when the sheet has no column outline.
	 */
	private RangeList collectHiddenColumns(CalcSheet book,CellRange[] in_sels) {


		RangeList r = new RangeList();
		
		Outline outline = book.getOutline();

		if (outline.hasOutline(false)) {
			// A selection of whole rows that is not also whole columns has no column detail to
			// collapse.
			if(!in_sels[0].isFullColumn() && in_sels[0].isFullRow()){
				return r;
			}

			// The summary position decides which side of each group counts as the detail.
			if (book.isColumnSummaryRight()) {
				outline.collectColumnDetailSummaryRight(r, book, in_sels[0].getFirstColumn(), in_sels[0].getLastColumn());
			} else {
				outline.collectColumnDetail(r, book, in_sels[0].getFirstColumn(), in_sels[0].getLastColumn());
			}
		}
		return r;
	}
	/**
	 * Mirror of the column case, using the row outline and the row summary position.
	 */
	private RangeList collectHiddenRows(CalcSheet book,CellRange[] in_sels) {

		RangeList r = new RangeList();
		
		Outline outline = book.getOutline();

		if (outline.hasOutline(true)) {
			// A selection of whole columns that is not also whole rows has no row detail to
			// collapse.
			if(!in_sels[0].isFullRow() && in_sels[0].isFullColumn()){
				return r;
			}

			if (book.isRowSummaryBelow()) {
				outline.collectRowDetailSummaryBelow(r, book, in_sels[0].getFirstRow(), in_sels[0].getLastRow());
			} else {
				outline.collectRowDetail(r, book, in_sels[0].getFirstRow(), in_sels[0].getLastRow());
			}
		}
		return r;
	}
	/**
	 * Each edit snapshots its state before and after the change. Both edits are marked not
	 * significant and wrapped in one compound edit, so undo treats them as one step.
	 */
	private void hideRowsAndColumns(CalcSheetContainer sc,CalcBookView bookView,CalcSheet book,RangeList sel2,RangeList r,RangeList c) {

		RowHiddenEdit opRow = new RowHiddenEdit(bookView.getUndoTarget(),book,r,r.getFirstRow(),r.getLastRow());
		opRow.setSignificant(false);
		opRow.storeBefore();
		book.setRowsHidden(r,true);
		for(int i = 0;i < r.getCount();i++){
			ViewUtils.updateRange(book, r.getRange(i), true);
		}
		opRow.storeAfter();
		ColumnHiddenEdit opColumn = new ColumnHiddenEdit(bookView.getUndoTarget(),book,c,c.getFirstColumn(),c.getLastColumn());
		opColumn.setSignificant(false);
		opColumn.storeBefore();
		((CalcColumnInfo)book.getColumnInfo()).setHidden(c,true);
		for(int i = 0;i < c.getCount();i++){
			ViewUtils.updateRange(book, c.getRange(i), true);
			int index = -1;
			// The collapsed marker goes on the summary-side column of each group: the last column
			// when summaries are on the right, otherwise the first.
			if(book.isColumnSummaryRight()){
				index = c.getRange(i).getLastColumn();
			}else{
				index = c.getRange(i).getFirstColumn();
			}
			((CalcColumnInfo)book.getColumnInfo()).setCollapsed(index,true);
		}
		opColumn.storeAfter();
		
		HiddenCompoundEdit edit = new HiddenCompoundEdit(opRow,opColumn,sel2);

		bookView.getUndoSupport().postEdit(edit);	


		// Rows and columns are merged into one list so listeners get a single hidden-change event.
		RangeList ua = new RangeList();
		CellRange[] ja = r.getRanges();
		for(int i = 0;i < ja.length;i++){
			ua.addRange(ja[i]);
		}
		CellRange[] jc = c.getRanges();
		for(int i = 0;i < jc.length;i++){
			ua.addRange(jc[i]);
		}
		sc.propertyChange(new CalcPropertyEvent(this,"hiddenAttributeChanged",null,ua));
		if(book.needsRevalidation()){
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
