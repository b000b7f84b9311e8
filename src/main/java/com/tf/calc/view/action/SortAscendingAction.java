/*
 * Sorts the active range of the active sheet in ascending order with the book's saved sort
 * options, as one undoable step. It refuses when input is blocked or when locked cells overlap the
 * range. It then snapshots the selection in a SelectionUndoEdit and trims header rows or columns
 * from the selection in applySort. The sort runs inside a compound update on the book view's undo
 * support. During the sort a SheetUndoListener is attached to the sheet's undo manager and drawing
 * changes are recorded; a finally block ends both. RangeException shows a message.
 * WriteActionException posts what was recorded and is rethrown to the outer handler, which may
 * undo it.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CellStore;
import com.tf.calc.doc.SortOptions;
import com.tf.calc.doc.exception.RangeException;
import com.tf.calc.doc.exception.WriteActionException;
import com.tf.calc.doc.util.CellUtil;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.SheetController;
import com.tf.calc.view.ui.SharedWorkbookCondition;
import com.tf.calc.view.undo.SelectionUndoEdit;
import com.tf.calc.view.undo.SheetUndoListener;
import com.tf.calc.view.util.CalcUtil;
import com.tf.common.i18n.LocaleManager;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentEditableCondition;
import com.tf.cvcalc.ctrl.FilterModeCondition;
import com.tf.cvcalc.ctrl.ShareManager;
import com.tf.cvcalc.ctrl.SortableCondition;
import com.tf.cvcalc.doc.CellEntry;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.FrameRegistry;
import com.tf.cvcalc.view.BookContainer;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BookViewCondition;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ChartSheetCondition;
import com.tf.cvcalc.view.ui.GroupEditCondition;
import com.tf.cvcalc.view.ui.ProtectedSheetCondition;

/**
 * The Ascensding Sort Action class.
 */
public class SortAscendingAction extends CalcAction {

    public static final String NAME = "SortAscendingAction";
    public static final SortAscendingAction INSTANCE = new SortAscendingAction(new ActionCondition[] {
            DocumentEditableCondition.INSTANCE, BookViewCondition.INSTANCE, SortableCondition.INSTANCE, ChartSheetCondition.INSTANCE, ProtectedSheetCondition.INSTANCE,
            GroupEditCondition.INSTANCE, SharedWorkbookCondition.INSTANCE, FilterModeCondition.INSTANCE});

    public SortAscendingAction(ActionCondition[] adds) {
        super(NAME, adds);
    }

    public void actionPerformed(ActionEvent e) {

        // The frame comes from FrameRegistry, not ViewManager; with no active frame there is
        // nothing to sort.
        com.tf.cvcalc.view.CalcFrame calcframe = (com.tf.cvcalc.view.CalcFrame) FrameRegistry.getInstance().getActiveFrame();
        if (calcframe == null) {
            return;
        }

        BookContainer container = calcframe.getContainer();
        CalcBookView bookview = container.getBookView();

        try {
            CalcBook book = bookview.getDocument();
            CalcSheet sheet = book.getActiveSheet();
            SelectionUndoEdit undoableEdit = null;
            CellRange activeRange = null;

            // 선택한 영역 중 merged 된 Cell이 있으면 오류 메세지를 내고 return 한다.
            try {
                activeRange = sheet.getSelection().getActiveRange();
          
                // Blocked input is checked before cell locking, and both refusals return before
                // any undo edit exists.
                if (ShareManager.INSTANCE.isInputBlocked()) {
                    // 입력할 수 없는 상태이면 메세지를 보여주고 종료
                    CalcUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
                    return;
                } else if (ShareManager.INSTANCE.isCellLockEnabled()) {
                    if (sheet.getLockInfo().getLockedArea().intersects(activeRange)) {
                        // 입력할 수 없는 셀이 포함되어 있으면 오류 메세지를 보여주고 정렬을 취소한다.
                        CalcUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                
                int originalRow = 0;
                // The active row is read before applySort moves the range and is passed as the
                // first argument of sort.
                originalRow = sheet.getSelection().getActiveRow();
                undoableEdit = new SelectionUndoEdit("Ascending Sort", bookview
                        .getSheetController(), sheet, (CellSelection) sheet.getSelection().clone());
                // The before-state is saved ahead of applySort.
                undoableEdit.saveBefore();
                // The selection is adjusted after the undo snapshot, so undo restores the
                // range the user selected.
                applySort();
                
                // 정렬 옵션
                SortOptions quickSort = book.getSortOptions();

                // The autofill tool is fetched only so CalcUtil.getSortList can build the custom
                // order list from listOption.
                com.tf.calc.ctrl.edit.AutoFill autofill = calcframe
                    .getTool("autofill");

                UndoableEditSupport undoSupport = bookview.getUndoSupport();
                // Opens a compound update; it is closed on the success path and in both inner
                // catch blocks.
                undoSupport.beginUpdate();

                com.tf.cvcalc.doc.SheetUndoManager undoMgr = sheet.getUndoManager();
                // The listener links the sheet's undo manager to the book view's undo support and
                // is removed in the finally below, so it is attached only while sort runs.
                SheetUndoListener undoListener = new SheetUndoListener(undoMgr, undoSupport);
                undoMgr.addUndoListener(undoListener);
                
                com.tf.drawing.DrawingBean bean = (com.tf.drawing.DrawingBean) container
                    .getMainBean();
                
                com.tf.drawing.undo.DrawingUndoManager drawingUndoMgr = bean.getDrawingUndoManager();

                // When the drawing bean has no drawing undo manager, recording is skipped.
                if (drawingUndoMgr != null) {
                    drawingUndoMgr.beginRecord();
                }

                try {
                    // Both key positions are passed as -1; only the two orders, the direction,
                    // case sensitivity and the custom list come from the options.
                    sheet.sort(originalRow, true, -1, quickSort.firstOrder, -1, quickSort.secondOrder,
                        quickSort.topToBottom, quickSort.caseSensitive, CalcUtil.getSortList(autofill,quickSort.listOption));
                } finally {
                    // endRecord and flush run even if sort throws, so recording is never left
                    // open, and the listener is detached in either case.
                    if (drawingUndoMgr != null) {
                        drawingUndoMgr.endRecord();
                        drawingUndoMgr.flush();
                    }
                    undoMgr.removeUndoListener(undoListener);
                }
                
                // The controller is updated from the sorted selection before saveAfter, so the
                // after-state matches what is shown.
                bookview.getSheetController().updateSelection(sheet.getSelection());

                undoableEdit.saveAfter();
                undoableEdit.end();
                // Posted while the update is open, so UndoableEditSupport adds it to the same
                // compound edit as any other edits posted during the sort.
                bookview.getUndoSupport().postEdit(undoableEdit);
                
                undoSupport.endUpdate();

                // redraw
                bookview.repaint();

            } catch (RangeException exception) {
                bookview.getUndoSupport().endUpdate();
                // Messages are matched by exact text; any other message just closes the update and
                // returns without a warning.
                if (exception.getMessage().equals("INVALID_MERGED_CELL")) {
                    // 범위 내에 merge된 셀이 있습니다. 합치거나 나눈 셀끼리는 할 수 없습니다.
                    CalcUtil.showMessage("ID_MSG_CELL_MERGE_ERROR", JOptionPane.WARNING_MESSAGE);
                } else if (exception.getMessage().equals("MULTIPLE_SELECTION")) {
                    // ID_MSG_MULTIPLE_SELECTION_NOT_VALID : 두개 이상의 범위를 선택했습니다.
                    CalcUtil.showMessage("ID_MSG_MULTIPLE_SELECTION_NOT_VALID", JOptionPane.WARNING_MESSAGE);
                }
                return;
            } catch (WriteActionException ex){
                // 편집금지등의 사유로 WriteActionException이 발생하는 경우 예외가 터지기 전까지 수행된 
                // Sorting Undo 내용을 등록하고 원상복귀 한다.
                undoableEdit.end();
                bookview.getUndoSupport().postEdit(undoableEdit);
                bookview.getUndoSupport().endUpdate();
                // Rethrowing passes control to the outer catch, after the partial edit has been
                // posted and the update closed.
                throw ex;
            }

        } catch (WriteActionException ex) {
            // The book view's editor is cast to SheetController; when handleWriteException returns
            // true, the container's active undo manager undoes its most recent step.
            SheetController controller = (SheetController) bookview.getEditor();
            if(controller.handleWriteException(ex))
            	container.getActiveUndoManager().undo(); //remove changes..
            return;
        }
    }

    protected String getToolTip() {
        return CalcResources.getString("ID_TOOLTIPS_SORT_ASCENDING");
    }

    protected String getIconPath() {
        if (LocaleManager.getLocale().equals(Locale.KOREA)) {
            return "com/tf/calc/view/images/calc_SortAscending_18_kr.png";
        } else {
            return "com/tf/calc/view/images/calc_SortAscending_18.png";
        }
    }

    protected String getDescription() {
        return CalcResources.getString("ID_DESC_SORT_ASCENDING");
    }

    // 정렬 전에 선택 범위를 조정한다
    private void applySort() {

        // The book comes from ViewManager's current view, not from the frame that actionPerformed
        // uses.
        CalcBook book = ViewManager.getCurrentView().getBook();
        SortOptions quicksort = book.getSortOptions();
        boolean topToBottom = quicksort.topToBottom;
        CalcSheet sheet = book.getActiveSheet();
        CellSelection selection = book.getActiveSheet().getSelection();
        // A clone keeps the original bounds for header detection while the live active range is
        // moved below.
        CellRange selRange = (CellRange) selection.getActiveRange().clone();
        
        CellStore cellStore = sheet.getCellStore();
        CellEntry[] matrix = cellStore.getCellList(selRange, topToBottom).toArray();
        CellEntry[] headerCells = CellUtil.findHeaderCells(matrix, selRange, topToBottom);
        boolean headerExcluded = CellUtil.isHeaderExcluded(matrix, selRange, sheet, headerCells, quicksort.topToBottom);

        // Trimming happens only when header cells were found and isHeaderExcluded reports false.
        if (headerCells.length != 0 && !headerExcluded) {
            // row || column
            int headerCount = topToBottom ? CellUtil.getHeaderRowCount(
                selRange, sheet, headerCells) : CellUtil.getHeaderColumnCount(selRange, sheet, headerCells);

            if (headerCount != 0) {
                // Four cases: in row order, the start row moves when the sheet has a header row
                // and the end row moves when it has none; columns follow the same rule with the
                // header-column flag.
                if (topToBottom && sheet.hasHeaderRow()) {
                    selection.getActiveRange().moveStartRow(headerCount);
                } else if (topToBottom && !sheet.hasHeaderRow()) {
                    selection.getActiveRange().moveEndRow(headerCount);
                } else if (!topToBottom && sheet.hasHeaderColumn()) {
                    selection.getActiveRange().moveStartColumn(headerCount);
                } else if (!topToBottom && !sheet.hasHeaderColumn()) {
                    selection.getActiveRange().moveEndColumn(headerCount);
                }
            }
        }
    }
}
