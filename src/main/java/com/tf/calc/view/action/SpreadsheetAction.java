/*
 * Base for spreadsheet actions. Each instance registers with EditStateManager when it is
 * constructed. The class also provides a paste-range adjuster and setters for the Swing name and
 * short description. adjustPasteRange replaces the active range of a destination selection with
 * one sized to the copied range.
 */
package com.tf.calc.view.action;

import javax.swing.Action;

import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.edit.EditStateListener;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.EditStateManager;

// 스프레드시트에서 사용하는 액션들의 공통 부분
public abstract class SpreadsheetAction extends CalcAction implements EditStateListener {
    protected SpreadsheetAction(String name, ActionCondition[] adds) {
        super(name, adds);
        // Registration happens in the constructor, so every subclass instance listens from
        // creation; nothing here removes it.
        EditStateManager.INSTANCE.addListener(this);
    }

    // 복사범위와 붙이넣기범위가 다를 경우 붙이넣기범위 조정
    protected void adjustPasteRange(CellSelection range, CellRange copyRange) {
        CellRange destRange = (CellRange) range.getActiveRange().clone();
        int y1 = destRange.getStartRow();
        int x1 = destRange.getStartColumn();
        int rowCount = copyRange.getRowCount();
        int columnCount = copyRange.getColumnCount();

        CellRange newRange = null;
        // 한 개의 셀이면
        if (destRange.getRowCount() == 1 && destRange.getColumnCount() == 1) {
            newRange = new CellRange(y1, x1, y1 + rowCount - 1, x1 + columnCount - 1);

        } else if (destRange.getRowCount() == 1) {
            // Example: a one-row destination 6 columns wide with a copy 3 columns wide divides
            // evenly, so the end column is kept; a 5-wide destination falls back to the copy's
            // size.
            if (destRange.getColumnCount() % columnCount == 0) { // 배수 적용
                newRange = new CellRange(y1, x1, y1 + rowCount - 1, destRange.getEndColumn());
            } else {
                newRange = new CellRange(y1, x1, y1 + rowCount - 1, x1 + columnCount - 1);
            }
        } else if (destRange.getColumnCount() == 1) {
            // A single-column destination follows the same rule on rows: a height that is a whole
            // multiple of the copy's rows keeps its end row.
            if (destRange.getRowCount() % rowCount == 0) { // 배수 적용
                newRange = new CellRange(y1, x1, destRange.getEndRow(), x1 + columnCount - 1);
            } else {
                newRange = new CellRange(y1, x1, y1 + rowCount - 1, x1 + columnCount - 1);
            }
        } else if (destRange.matchesSize(copyRange)) { // 크기가 맞으면 대상 범위를 그대로 사용
            newRange = (CellRange) destRange.clone();
        } else {
            // Any other mismatch takes the copy's size, anchored at the destination's top-left
            // cell.
            newRange = new CellRange(y1, x1, y1 + rowCount - 1, x1 + columnCount - 1);
        }
        range.setActiveRange(newRange);

    }

    protected void setShortDescription(String value) {
        // Uses the standard Swing Action keys, so menus and buttons bound to this action show
        // these values.
        putValue(Action.SHORT_DESCRIPTION, value);
    }

    protected void setName(String value) {
        putValue(Action.NAME, value);
    }
}
