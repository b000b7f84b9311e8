/*
 * Runs a sort on the active cell range of the active view as one undoable step. actionPerformed
 * refuses read-only or locked-cell input, records the before state, and calls applyDescendingSort
 * to move shapes and adjust the active range. It then runs doc.sort inside a beginUpdate/endUpdate
 * group on the view's undo support. During the sort, an ActionRecordUndoAdapter listens to the
 * sheet's action record and the drawing undo control is suspended; both are restored in a finally
 * block. OperationException messages become warnings, while other CalcExceptions post the partial
 * edit and are rethrown to an outer handler that may undo it.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.ctrl.edit.AutoFillAction;
import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.doc.SortInfo;
import com.tf.calc.doc.exception.CalcException;
import com.tf.calc.doc.exception.OperationException;
import com.tf.calc.doc.util.CellUtil;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CellEditor;
import com.tf.calc.view.ui.CalcController;
import com.tf.calc.view.undo.ActionRecordUndoAdapter;
import com.tf.calc.view.undo.SheetUndoableEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.EditContext;
import com.tf.cvcalc.ctrl.EditController;
import com.tf.cvcalc.ctrl.ModifiableController;
import com.tf.cvcalc.ctrl.SortController;
import com.tf.cvcalc.doc.ActionRecord;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.DocumentRegistry;
import com.tf.cvcalc.doc.SortRecord;
import com.tf.cvcalc.view.CalcBase;
import com.tf.cvcalc.view.CalcBaseRegistry;
import com.tf.cvcalc.view.DocumentContentView;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.ViewController;
import com.tf.cvcalc.view.ui.WindowController;
import com.tf.drawing.SpreadSheetBean;
import com.tf.drawing.undo.DrawingUndoControl;

/**
 * "Data/Sort/Descending" action.
 */
public class SortDescendingAction extends CalcAction {
	
	/** A key for this action */
	public static final String SORT_DESCENDING_KEY = "SortDescendingAction";
	
	/** A shared instance of {@link SortDescendingAction}. */
	public static final SortDescendingAction INSTANCE = new SortDescendingAction(
			new ActionController[] {EditController.INSTANCE, ViewController.INSTANCE, SortController.INSTANCE, SheetController.INSTANCE, WindowController.INSTANCE, SelectionController.INSTANCE, CalcController.INSTANCE, ModifiableController.INSTANCE});
		
	/**
	 * Constructs this action.
	 * @param controllers  the sets of controllers that this action handles.
	 */
	public SortDescendingAction(ActionController[] controllers) {
		super(SORT_DESCENDING_KEY, controllers);
	}

	/**
	 * {@inheritDoc} 
	 */
	public void actionPerformed(ActionEvent e) {
		// get active DocumentContentView
		DocumentContentView container = (DocumentContentView) DocumentRegistry.getInstance().getActiveView();
		if (container != null) {
			CalcBase frame = container.getCalcBase();
			
			if(frame != null) {
				CalcBookView bookView = frame.getBookView();
				try { 
					CalcBook book = bookView.getDocument();
					CalcSheet doc = bookView.getSheet();
					SheetUndoableEdit undoEdit = null;
					try {
						CellSelection curRanges = doc.getSelection();
						CellRange activeCell = curRanges.getActiveRange();
						// the active cell must be editable
						if (EditContext.INSTANCE.isReadOnly() || (EditContext.INSTANCE.isProtected() && doc.getProtection().getLockedCells().contains(activeCell))) {
							CalcViewUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
							return;
						}
						
						// The mode is read before applyDescendingSort, which can change the active
						// range.
						int mode = curRanges.getSelectionMode();

						// undo properties are changed
						undoEdit = new SheetUndoableEdit(
								"Descending Sort", 
								bookView.getCellEditor(), 
								doc, 
								(CellSelection) doc.getSelection().clone());
						
						undoEdit.recordBefore();
						// Shapes move and the active range is adjusted after the "before" state
						// is recorded, so undo puts them back.
						applyDescendingSort();
						
						SortInfo sortInfo = book.getSortInfo();
						
						AutoFillAction autofillAction = container.getAction("autofill");
						
						// record action changes into the undo support
						UndoableEditSupport s = bookView.getUndoSupport();
						// The action-record edits forwarded during the sort and the sheet edit
						// posted below fall in one update group, which every path below closes
						// with endUpdate.
						s.beginUpdate();
						ActionRecord actionRecord = doc.getActionRecord();
						ActionRecordUndoAdapter undoAdapter = new ActionRecordUndoAdapter(actionRecord, s);
						// The listener forwards action-record changes made by doc.sort to the undo
						// support; it is removed in the finally block so later changes are not
						// captured.
						actionRecord.addListener(undoAdapter);
						
						// The undo control may be null, and each use below is guarded.
						DrawingUndoControl undoControl = ((SpreadSheetBean) frame.getMainBean()).getUndoControl();
						if(undoControl != null) {
							undoControl.suspend();
						}
						 
						try {
							doc.sort(mode, false, -1, sortInfo.primaryOrder, -1, sortInfo.secondaryOrder, 
									sortInfo.topToBottom, sortInfo.caseSensitive, CalcViewUtil.createComparator(autofillAction, sortInfo.customOrder));
						} finally {
							// This runs even if the sort throws, so drawing undo is never left
							// suspended.
							if(undoControl != null) {
								undoControl.resume();
								undoControl.flush();
							}

						
							actionRecord.removeListener(undoAdapter);
						}
						// The cell editor is given the sheet's selection after the sort, so the
						// two agree.
						bookView.getCellEditor().setSelection(doc.getSelection());
						
						// The after state is recorded and the edit ended before posting, all
						// inside the open update.
						undoEdit.recordAfter();							
						undoEdit.end();
						s.postEdit(undoEdit);
						s.endUpdate();
						
						bookView.repaint();
						bookView.requestFocus();
						
					} catch (OperationException opEx) {
						// A refused sort ends the open update; only these two messages are shown.
						bookView.getUndoSupport().endUpdate();
						// Only these two messages produce a dialog; any other OperationException
						// closes the update silently.
						if(opEx.getMessage().equals("INVALID_MERGED_CELL")) {
							CalcViewUtil.showMessage("ID_MSG_CELL_MERGE_ERROR", JOptionPane.WARNING_MESSAGE);
						} else if(opEx.getMessage().equals("MULTIPLE_SELECTION")) {
							CalcViewUtil.showMessage("ID_MSG_MULTIPLE_SELECTION_NOT_VALID", JOptionPane.ERROR_MESSAGE);
						}
					} catch (CalcException ex) {
						// The partial edit is still ended and posted so the outer handler can undo
						// it through the active undo manager.
						undoEdit.end();
						bookView.getUndoSupport().postEdit(undoEdit);
						bookView.getUndoSupport().endUpdate();
						throw ex;
					}
				} catch (CalcException ex) {
					// When the editor reports that it handled the exception, the last undoable
					// step, which is the edit posted above, is undone.
					if(((CellEditor) bookView.getActiveEditor()).handleException(ex)) {
                        frame.getActiveUndoManager().undo();
                    }
				} 
			}
		}
		
	}

	/**
	 * @return icon resource path
	 */
	protected String getIconPath() {
		// show language based images
		if (LocaleManager.getLocale().equals(Locale.KOREA)) {
			// A Korean locale gets its own icon variant.
			return "com/tf/calc/view/images/calc_SortDescending_18_kr.png";
		}
		return "com/tf/calc/view/images/calc_SortDescending_18.png";
	}

	/**
	 * @return the description 
	 */
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_SORT_DESCENDING");
	}
	
	
	/**
	 * @return the tool tip 
	 */
	protected String getToolTip() {
		return CalcStrings.getString("ID_TOOLTIPS_SORT_DESCENDING");
	}
	
	/**
	 * Moves the shapes for the sort and adjusts the active range.
	 */
	private void applyDescendingSort() {

		// 1. get sort options
		CalcBook book = CalcBaseRegistry.getActive().getBook();
		SortInfo sortInfo = book.getSortInfo();
		
		// This flag chooses vertical or horizontal shape movement and which edge of the active
		// range is adjusted.
		boolean uses1stMode = sortInfo.topToBottom;
		
		CalcSheet sheet = book.getCurrentSheet();
		CellSelection curRanges = book.getCurrentSheet().getSelection();
		// A clone is used so that adjusting the live active range below does not change the range
		// used to read and compare records.
		CellRange activeCell = (CellRange) curRanges.getActiveRange().clone();	
		
		// 2. get sorted cells			
		SortRecord[] cells = sheet.getSheetCells()
							.getSortRecords(activeCell, uses1stMode).toArray();
		
		SortRecord[] sortedCells = CellUtil.sortRecords(cells, activeCell, uses1stMode);
		
		boolean isSameOrder = CellUtil.isSameOrder(cells, activeCell, sheet, sortedCells
				, sortInfo.topToBottom); 
		
		// Nothing moves when there are no records or when sorting leaves the order unchanged.
		if(sortedCells.length != 0 && !isSameOrder) {
		// 3. update shape
			int shapeMoveRow = 0;
			
			if(uses1stMode) {
				shapeMoveRow = CellUtil.moveShapesVertically(activeCell, sheet, sortedCells);
			} else {
				shapeMoveRow = CellUtil.moveShapesHorizontally(activeCell, sheet, sortedCells);
			}
			
			// 4. update current range
			if(shapeMoveRow != 0) {
				if(uses1stMode && sheet.isTopDown()) {
					curRanges.getActiveRange().adjustFirstRow(shapeMoveRow);
					
				} else if(uses1stMode && !sheet.isTopDown()) {
					curRanges.getActiveRange().adjustLastRow(shapeMoveRow); 
					
				} else if(!uses1stMode && sheet.isLeftToRight()) {
					// For horizontal sorts, the first column is adjusted on left-to-right sheets
					// and the last column otherwise.
					curRanges.getActiveRange().adjustFirstCol(shapeMoveRow);
					
				} else if (!uses1stMode && !sheet.isLeftToRight()) {
					curRanges.getActiveRange().adjustLastCol(shapeMoveRow);
				}
			}
		}
	}
}
