/*
 * Inserts rows for the current selection and, when the sheet has panes, moves the split row down
 * by the rows inserted before it. When the edit client is a ShapeEditClient, the event is handed
 * to InsertCellsAction instead. Otherwise EditDelegator inserts the rows, and exceptions are
 * printed rather than thrown. The frame then receives an insertDelete property change, and the
 * view is revalidated only for sheets with panes before it is repainted.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.edit.EditDelegator;
import com.tf.calc.view.ui.CalcViewControl;
import com.tf.calc.view.ui.InsertRowControl;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.DocumentControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.ctrl.RowSelectionControl;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookFrame;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.edit.EditManager;
import com.tf.cvcalc.view.edit.ShapeEditClient;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.CellEditControl;
import com.tf.cvcalc.view.ui.SheetStateControl;
import com.tf.cvcalc.view.ui.SheetViewControl;
import com.tf.cvcalc.view.ui.WindowControl;
import com.tf.cvcalc.view.ui.WindowStateControl;

import java.awt.event.ActionEvent;

public class InsertRowAction extends SpreadsheetAction {

  public static final String ACTION_ID = "insert/rows";
  public static final InsertRowAction INSTANCE = new InsertRowAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, RowSelectionControl.INSTANCE,
      InsertRowControl.INSTANCE, SheetViewControl.INSTANCE, CellEditControl.INSTANCE,
      SheetStateControl.INSTANCE, CalcViewControl.INSTANCE, WindowControl.INSTANCE,
      WindowStateControl.INSTANCE, DocumentControl.INSTANCE });

  protected InsertRowAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    BookFrame frame = FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    // With a shape edit client active, the whole command goes to InsertCellsAction, skipping the
    // row logic and the refresh below.
    boolean isShapeClient = EditManager.INSTANCE.getClient() instanceof ShapeEditClient;
    if (isShapeClient) {
      InsertCellsAction.INSTANCE.actionPerformed(event);
    } else {

      // This cast assumes the active frame is a CalcFrame.
      EditDelegator delegator = new EditDelegator((CalcFrame) frame);
      try {
        Sheet sheet = frame.getBook().getActiveSheet();
        // The selection is read before insertRows, and the code counts each range's row count as
        // rows inserted at that range.
        CellSelection selection = sheet.getSelection();
        delegator.insertRows();

        if (sheet.hasPanes() && sheet.getSplitRow() > 0) {
          int rs = sheet.getSplitRow();
          int r = 0;
          // Only ranges starting above the split shift it. Example: split row 10 with ranges of
          // rows 3-4 and 12-13 gives r = 2, so both the split Y and the split row become 12.
          for (int i = 0; i < selection.getRangeCount(); i++) {
            CellRange row = selection.getRange(i);
            if (row.getStartRow() < rs) {
              r += row.getRowCount();
            }
          }

          if (r > 0) {
            sheet.setSplitY(rs + r);
            sheet.setSplitRow(rs + r);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      frame.propertyChange(new CalcPropertyChangeEvent(this, "insertDelete", null, null));

      BookView bookView = frame.getBookView();
      // Only sheets with panes are revalidated; every path through this branch repaints.
      if (bookView.getSheet().hasPanes()) {
        bookView.revalidate();
      }
      bookView.repaint();
    }
  }

  @Override
  protected String getIconPath() {

    return "com/tf/calc/view/images/calc_InsertRow.gif";
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_INSERT_ROW");
  }

  @Override
  protected String getTooltip() {

    return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_INSERT");
  }

  @Override
  protected String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_INSERT_ROW");
  }

  @Override
  protected int getMnemonic() {

    return CalcResources.getString("ID_MNEMONIC_MENU_INSERT_ROW").charAt(0);
  }
}
