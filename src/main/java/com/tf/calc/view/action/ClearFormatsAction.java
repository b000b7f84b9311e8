/*
 * Clears cell formatting in the active frame's sheet as an undoable edit and supplies the menu
 * text, tooltip, icon, description and mnemonic for that command. actionPerformed takes the frame
 * from FrameManager and stops on a locked active cell under protection or on a conflict reported
 * by ClearAction.checkPasteConflict. Otherwise it records the sheet state around clearFormats in a
 * CellUndoEdit and posts that edit to the book view's undo support. Afterwards it fires a cellData
 * property change on the frame, repaints, and requests focus for the book view.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.undo.CellUndoEdit;
import com.tf.calc.view.util.ViewUtils;
import com.tf.common.i18n.LocaleSettings;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.CellRangeControl;
import com.tf.cvcalc.ctrl.DocumentControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.ctrl.ProtectionControl;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellEditControl;
import com.tf.cvcalc.view.ui.SheetStateControl;
import com.tf.cvcalc.view.ui.SheetViewControl;
import com.tf.cvcalc.view.ui.WindowControl;
import com.tf.cvcalc.view.ui.WindowStateControl;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ClearFormatsAction extends BaseAction {

  public static final String ACTION_ID = "edit/clear/formats";

  public static final ClearFormatsAction INSTANCE = new ClearFormatsAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, CellRangeControl.INSTANCE,
      SheetViewControl.INSTANCE, SheetStateControl.INSTANCE, SheetStateControl.INSTANCE,
      CellEditControl.INSTANCE, WindowControl.INSTANCE, WindowStateControl.INSTANCE,
      DocumentControl.INSTANCE });

  public ClearFormatsAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    CalcBookView bookView = frame.getBookView();
    CalcSheetPane pane = bookView.getCalcSheetPane();
    Sheet sheet = pane.getSheet();
    CellSelection selection = sheet.getSelection();

    // Under protection only the active cell's locked flag is checked, not every cell in the
    // selection; a locked active cell shows a warning and stops before anything changes.
    if (ProtectionControl.INSTANCE.isProtected()) {
      if (sheet.getCell(selection.getActiveRow(), selection.getActiveColumn()).isLocked()) {
        ViewUtils.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
        return;
      }
    }

    if (ClearAction.checkPasteConflict(frame.getSheetDocument(), frame.getSheetDocument().getSelection())) {
      return;
    }
    // undo start
    CellUndoEdit undo = new CellUndoEdit("Clear", pane, frame.getSheetDocument(),
        (CellSelection) frame.getSheetDocument().getSelection().clone());
    // The undo edit holds a clone of the selection rather than the live object, and its before
    // state is saved ahead of clearFormats so the old formats are captured.
    undo.saveBeforeState();
    undo.end();
    frame.getSheetDocument().clearFormats(); // clear
    pane.refreshCells();

    // The after state is read only once clearFormats and the cell refresh have run, and only then
    // is the edit posted to the book view's undo support.
    undo.saveAfterState();
    bookView.getUndoSupport().postEdit(undo);
    // undo end
    frame.propertyChange(new CalcPropertyChangeEvent(ClearContentsAction.class, "cellData", null, null));
    bookView.repaint();
    bookView.requestFocus();
  }

  @Override
  protected String getIconPath() {

    // The Korean locale gets its own image; every other locale uses the default icon.
    if (LocaleSettings.getLocale().equals(Locale.KOREA)) {
      return "com/tf/calc/view/images/calc_ClearFormatting_18_kr.png";
    }
    return "com/tf/calc/view/images/calc_ClearFormatting_18.png";
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_CLEAR_FORMATS");
  }

  @Override
  protected String getTooltip() {

    return CalcResources.getString("ID_TOOLTIPS_CLEAR_FORMATS");
  }

  @Override
  protected String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_CLEAR_FORMATS");
  }

  @Override
  protected int getMnemonic() {

    // The mnemonic is the first character of the localized string, so an empty resource value
    // would make charAt(0) throw StringIndexOutOfBoundsException.
    return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_CLEAR_FORMATS").charAt(0);
  }
}
