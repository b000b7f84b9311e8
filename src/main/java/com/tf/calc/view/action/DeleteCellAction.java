/*
 * Opens the cell dialog in delete mode over the active frame and repaints the book view
 * afterwards. The private constructor leaves only the shared INSTANCE, which is built from the
 * active-view, cell-range and delete-cell controls. isDialogAction returns true.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.dlg.CellsDialog;
import com.tf.calc.view.ui.DeleteCellControl;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.CellRangeControl;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class DeleteCellAction extends BaseAction {

  public static final String ACTION_ID = "DeleteCellAction";

  public static final DeleteCellAction INSTANCE = new DeleteCellAction(new ActionControl[] {
      ActiveViewControl.INSTANCE, CellRangeControl.INSTANCE, DeleteCellControl.INSTANCE });

  private DeleteCellAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    // The dialog is packed before it is positioned, so setLocationRelativeTo centres it using its
    // final size.
    JDialog dialog = new CellsDialog(frame, true, CellsDialog.DELETE);
    dialog.pack();
    dialog.setLocationRelativeTo((Component) frame);
    dialog.setVisible(true);
    // The repaint runs once setVisible has returned.
    frame.getBookView().repaint();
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

    // Only a tooltip and a mnemonic are supplied; the icon and description are null.
    return CalcResources.getString("ID_POPUP_ITEM_DELETE");
  }

  @Override
  protected int getMnemonic() {

    return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
  }

  public boolean isDialogAction() {

    return true;
  }
}
