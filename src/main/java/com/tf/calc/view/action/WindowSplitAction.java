/*
 * Toggles a window split of the active sheet. actionPerformed inverts the sheet's split flag.
 * captureSplit records the current split row and column, and hides the split line, when the sheet
 * already has panes. applySplit then either places a new split, using the remembered cell or else
 * the active cell, or clears all split values. Either way the book view is revalidated and
 * repainted.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.doc.CellPoint;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.SheetPane;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.SheetStateControl;
import com.tf.cvcalc.view.ui.SheetViewControl;
import com.tf.cvcalc.view.ui.WindowControl;
import com.tf.cvcalc.view.ui.WindowStateControl;

import java.awt.event.ActionEvent;

public class WindowSplitAction extends BaseAction {

  public static final String ACTION_ID = "window/split";
  public static final WindowSplitAction INSTANCE = new WindowSplitAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, SheetViewControl.INSTANCE,
      SheetStateControl.INSTANCE, WindowControl.INSTANCE, WindowStateControl.INSTANCE });

  public WindowSplitAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    BookView bookView = frame.getBookView();
    // The target mode is the opposite of the sheet's current split state.
    boolean nextFlag = !(bookView.getSheet().isSplit());
    CellPoint oldSplitInfo = captureSplit(bookView);
    applySplit(bookView, nextFlag, oldSplitInfo);
  }

  private static CellPoint captureSplit(BookView bookView) {

    // Stays null when the sheet has no panes, which makes applySplit fall back to the active cell.
    CellPoint oldSplitInfo = null;
    Sheet model = bookView.getSheet();
    boolean isSplitted = model.hasPanes();
    if (isSplitted) {
      oldSplitInfo = new CellPoint(model.getSplitRow(), model.getSplitColumn());

      // hide splitline
      bookView.setSplitLineVisible(false);
    }

    return oldSplitInfo;
  }

  @Override
  protected String getIconPath() {

    return null;
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_SPLIT_SHEET");
  }

  @Override
  protected String getTooltip() {

    return null;
  }

  @Override
  public String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_SPLIT");
  }

  @Override
  protected int getMnemonic() {

    return CalcResources.getString("ID_MNEMONIC_MENU_WINDOW_SPLIT").charAt(0);
  }

  /**
   * Package-visible and static, taking the split point as an argument; when toSplitMode is false,
   * oldSplitInfo is ignored.
   */
  static void applySplit(BookView bookView, boolean toSplitMode, CellPoint oldSplitInfo) {

    Sheet sheet = bookView.getSheet();
    if (toSplitMode) {
      CellSelection selRange = sheet.getSelection();

      int splitRow = oldSplitInfo == null ? selRange.getActiveRow() : oldSplitInfo.getRow();
      int splitCol = oldSplitInfo == null ? selRange.getActiveColumn() : oldSplitInfo.getColumn();
      int startRow = sheet.getTopRow();
      int startCol = sheet.getLeftColumn();
      SheetPane sheetView = bookView.getSheetPane();
      // endRow and endCol add the visible counts to the top-left cell, while hrow and hcol are the
      // last fully visible row and column. The checks below compare the split cell against both.
      int endRow = startRow + sheet.getVisibleRowCount(startRow, sheetView.getHeight());
      int endCol = startCol + sheet.getVisibleColumnCount(startCol, sheetView.getWidth());

      int hrow = sheet.getLastFullyVisibleRow(startRow, sheetView.getHeight());
      int hcol = sheet.getLastFullyVisibleColumn(startCol, sheetView.getWidth());
      boolean beginCell = splitRow == startRow && splitCol == startCol;
      boolean isHiddenRow = splitRow < startRow || splitRow > endRow;
      boolean isHiddenCol = splitCol < startCol || splitCol > endCol;
      boolean isPartedRow = splitRow == endRow && hrow != endRow;
      boolean isPartedCol = splitCol == endCol && hcol != endCol;
      // A split at the top-left cell, or at a cell outside the visible range, is not a simple
      // split and moves to the middle of the pane. Example: top row 0 with 10 rows fitting in half
      // the pane height gives split row 0 + 10 = 10.
      boolean isSimpleSplit = !(beginCell || isHiddenRow || isHiddenCol);

      if (!isSimpleSplit) {
        splitRow = startRow + sheet.getVisibleRowCount(startRow, sheetView.getHeight() / 2);
        splitCol = startCol + sheet.getVisibleColumnCount(startCol, sheetView.getWidth() / 2);
      } else {
        // A split on a partly visible last row or column drops that direction by setting it to the
        // first visible one.
        if (isPartedRow) {
          splitRow = startRow;
        }
        if (isPartedCol) {
          splitCol = startCol;
        }
      }

      // splitInfo
      short splitX = (short) (splitCol == startCol ? 0 : (sheet.getColumnsWidth(startCol, splitCol) + bookView
          .getVerticalSplitBars()[1].getWidth()));
      // Offsets are pixel sums of the column widths and row heights from the top-left cell up to
      // the split. When split bars are shown, the width or height of the bar at index 1 is added.
      // A split on the first visible column or row gives 0 in that direction.
      if (!sheet.isSplitBarShown()) {
        splitX = (short) (splitCol == startCol ? 0 : sheet.getColumnsWidth(startCol, splitCol));
      }
      short splitY = (short) (splitRow == startRow ? 0 : sheet.getRowsHeight(startRow, splitRow)
          + bookView.getHorizontalSplitBars()[1].getHeight());
      if (!sheet.isSplitBarShown()) {
        splitY = (short) (splitRow == startRow ? 0 : sheet.getRowsHeight(startRow, splitRow));

      }
      // Pixel offsets are converted with UnitConverter.fromPixels before they are stored, and the
      // same split row and column are set on both the sheet and the book view.
      sheet.setSplitX(UnitConverter.fromPixels(splitX));
      sheet.setSplitY(UnitConverter.fromPixels(splitY));
      sheet.setSplitColumn(splitCol);
      sheet.setSplitRow(splitRow);
      bookView.setSplitRow(splitRow);
      bookView.setSplitColumn(splitCol);

      // The pane state comes from Sheet.toPaneState, given whether each pixel offset is zero.
      sheet.setPaneState((short) Sheet.toPaneState(splitX == (short) 0, splitY == (short) 0));
    } else {
      //unsplit
      sheet.setSplitX(0);
      // Unsplitting zeroes both offsets and the split row and column on the sheet only, then
      // stores pane state 3.
      sheet.setSplitY(0);
      sheet.setSplitColumn(0);
      sheet.setSplitRow(0);
      sheet.setPaneState((short) 3);
    }

    bookView.revalidate();
    bookView.repaint();
  }
}
