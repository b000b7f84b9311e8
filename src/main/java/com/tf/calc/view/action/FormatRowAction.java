/*
 * Declares the row menu entry under format. actionPerformed has an empty body, and the class
 * supplies only a description, menu text and mnemonic from CalcResources, with a null icon and
 * tooltip.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;

import java.awt.event.ActionEvent;

public class FormatRowAction extends BaseAction {

  public static final String ACTION_ID = "format/row";

  /**
   * Built with only the menu-bar and active-view controls.
   */
  public static final FormatRowAction INSTANCE = new FormatRowAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE });

  public FormatRowAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  public void actionPerformed(ActionEvent event) {}

  @Override
  protected String getIconPath() {

    return null;
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_ROW_MENU");
  }

  @Override
  protected String getTooltip() {

    return null;
  }

  @Override
  protected String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_ROW");
  }

  @Override
  protected int getMnemonic() {

    // The first character of the localized string becomes the mnemonic key code; an empty value
    // would throw.
    return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_ROW").charAt(0);
  }
}
