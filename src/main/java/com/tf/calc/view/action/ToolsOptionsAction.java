/*
 * Opens the options dialog for the active frame, centred over it, and marks itself as a dialog
 * action. The menu text, description and mnemonic come from CalcResources, with no icon or
 * tooltip.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.dlg.OptionsDialog;
import com.tf.calc.view.ui.CalcViewControl;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.DocumentControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.SheetStateControl;
import com.tf.cvcalc.view.ui.SheetViewControl;
import com.tf.cvcalc.view.ui.WindowControl;
import com.tf.cvcalc.view.ui.WindowStateControl;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ToolsOptionsAction extends BaseAction {

  public static final String ACTION_ID = "tools/options";

  /**
   * The shared INSTANCE is built with eight controls: menu bar, active view, sheet view, sheet
   * state, calc view, window, window state and document.
   */
  public static final ToolsOptionsAction INSTANCE = new ToolsOptionsAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, SheetViewControl.INSTANCE,
      SheetStateControl.INSTANCE, CalcViewControl.INSTANCE, WindowControl.INSTANCE,
      WindowStateControl.INSTANCE, DocumentControl.INSTANCE });

  public ToolsOptionsAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
    if (frame == null) {
      return;
    }

    // Here the book view is repainted before the dialog opens, whereas DeleteCellAction repaints
    // after showing its dialog.
    frame.getBookView().repaint();
    OptionsDialog dlg = new OptionsDialog(frame, true);
    // pack sizes the dialog first, so the centring by setLocationRelativeTo uses its real size.
    dlg.pack();
    dlg.setLocationRelativeTo((Component) frame);
    dlg.setVisible(true);
  }

  @Override
  protected String getIconPath() {

    return null;
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_SET_OPTIONS");
  }

  @Override
  protected String getTooltip() {

    return null;
  }

  @Override
  protected String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_OPTIONS");
  }

  @Override
  protected int getMnemonic() {

    // An empty mnemonic string would make charAt(0) throw.
    return CalcResources.getString("ID_MNEMONIC_MENU_TOOL_OPTIONS").charAt(0);
  }

  public boolean isDialogAction() {

    return true;
  }
}
