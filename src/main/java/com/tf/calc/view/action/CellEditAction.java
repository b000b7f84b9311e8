/*
 * Registers one shared cell-edit action whose behaviour comes entirely from BaseEditAction. It is
 * configured with seven controls: menu bar, active view, sheet view, sheet state, calc view,
 * window and document.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.ui.CalcViewControl;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.DocumentControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.view.action.BaseEditAction;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.SheetStateControl;
import com.tf.cvcalc.view.ui.SheetViewControl;
import com.tf.cvcalc.view.ui.WindowControl;

public class CellEditAction extends BaseEditAction {

  public static final CellEditAction INSTANCE = new CellEditAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, SheetViewControl.INSTANCE,
      SheetStateControl.INSTANCE, CalcViewControl.INSTANCE, WindowControl.INSTANCE,
      DocumentControl.INSTANCE });

  /**
   * Protected so subclasses can pass their own control set, while INSTANCE uses the fixed list
   * above.
   */
  protected CellEditAction(ActionControl[] ctrls) {
    super(ctrls);
  }
}
