/*
 * Deletes the selected columns through EditDelegator. When the sheet has panes, it also pulls the
 * split column left by the number of deleted columns that lay before it. Any exception is printed,
 * and the frame still gets an insertDelete property change, a revalidation and a repaint.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.edit.EditDelegator;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.ColumnSelectionControl;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.event.ActionEvent;

public class DeleteColumnAction extends BaseAction {

  public static final String ACTION_ID = "DeleteColAction";

  public static final DeleteColumnAction INSTANCE = new DeleteColumnAction(new ActionControl[] {
      ActiveViewControl.INSTANCE, ColumnSelectionControl.INSTANCE });

  private DeleteColumnAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    
    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    EditDelegator delegator = new EditDelegator(frame);
    boolean relayout = true;

    try {
      Sheet sheet = frame.getBook().getActiveSheet();
      // The selection is obtained before deleteColumns runs, and its ranges drive the split
      // adjustment below.
      CellSelection selBounds = sheet.getSelection();
      delegator.deleteColumns();

      if (sheet.hasPanes() && sheet.getSplitColumn() > 0) {
        int cs = sheet.getSplitColumn();
        int csh = 0;
        int temp = 0;
        // For each range that starts left of the split, a range lying wholly left adds its full
        // column count, while a range crossing the split adds only the columns before it. Example:
        // split 5 with ranges 1-2 and 4-7 gives csh = 2 + 1 = 3, so the split moves to 5 - 3 = 2.
        for (int i = 0; i < selBounds.getRangeCount(); i++) {
          CellRange range = selBounds.getRange(i);
          if (range.getStartColumn() < cs) {
            if (range.getEndColumn() < cs) {
              csh += range.getColumnCount();
            } else {
              temp = cs - range.getStartColumn();
              csh += temp;
            }
          }
        }

        if (csh > 0) {
          temp = cs - csh;
          // When every column before the split was deleted, cs - csh is 0, so the value is clamped
          // to 1 for both the split X and the split column.
          if (temp == 0) {
            temp = 1;
          }
          sheet.setSplitX(temp);
          sheet.setSplitColumn(temp);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    frame.propertyChange(new CalcPropertyChangeEvent(this, "insertDelete", null, null));
    BookView bookView = frame.getBookView();
    if (bookView.getSheet().hasPanes() || relayout) {
      bookView.revalidate();
    }
    bookView.repaint();
  }

  @Override
  protected String getIconPath() {

    return null;
  }

  @Override
  protected String getDescription() {

    return null;
  }

  @Override
  protected String getTooltip() {

    return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_DELETE");
  }

  @Override
  protected int getMnemonic() {

    return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
  }
}
