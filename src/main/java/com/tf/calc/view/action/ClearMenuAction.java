/*
 * Defines the clear menu entry: its id, description, menu text and mnemonic come from
 * CalcResources, and actionPerformed does nothing when invoked.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.ActionControl;
import com.tf.cvcalc.ctrl.MenuBarControl;
import com.tf.cvcalc.view.ui.ActiveViewControl;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.WindowControl;
import com.tf.cvcalc.view.ui.WindowStateControl;

import java.awt.event.ActionEvent;

public class ClearMenuAction extends BaseAction {

  /**
   * This slash-separated id is the prefix of ClearFormatsAction's id, edit/clear/formats.
   */
  public static final String ACTION_ID = "edit/clear";

  public static final ClearMenuAction INSTANCE = new ClearMenuAction(new ActionControl[] {
      MenuBarControl.INSTANCE, ActiveViewControl.INSTANCE, WindowControl.INSTANCE,
      WindowStateControl.INSTANCE });

  public ClearMenuAction(ActionControl[] ctrls) {
    super(ACTION_ID, ctrls);
  }

  public void actionPerformed(ActionEvent event) {

  }

  @Override
  protected String getIconPath() {

    // No icon and, below, no tooltip; only the description, menu text and mnemonic are supplied.
    return null;
  }

  @Override
  protected String getDescription() {

    return CalcResources.getString("ID_DESC_CLEAR_MENU");
  }

  @Override
  protected String getTooltip() {

    return null;
  }

  @Override
  protected String getMenuText() {

    return CalcResources.getString("ID_MENU_ITEM_CLEAR");
  }

  @Override
  protected int getMnemonic() {

    // The first character of the localized string becomes the mnemonic key code.
    return CalcResources.getString("ID_MNEMONIC_MENU_EDIT_CLEAR").charAt(0);
  }
}
