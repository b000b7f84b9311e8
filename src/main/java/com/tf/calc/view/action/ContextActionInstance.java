/*
 * Exposes one shared ValidatedAction built with a fixed array of validator singletons covering the
 * document, view, selection, sheet, edit mode, modal state and editability, with
 * SelectionValidator listed twice.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.ui.CalcSheetValidator;
import com.tf.cvcalc.ctrl.ActionValidator;
import com.tf.cvcalc.ctrl.DocumentValidator;
import com.tf.cvcalc.ctrl.EditableValidator;
import com.tf.cvcalc.view.action.ValidatedAction;
import com.tf.cvcalc.view.ui.EditModeValidator;
import com.tf.cvcalc.view.ui.ModalStateValidator;
import com.tf.cvcalc.view.ui.SelectionValidator;
import com.tf.cvcalc.view.ui.SheetValidator;
import com.tf.cvcalc.view.ui.ViewValidator;

/**
 * Shared instance of an action with a fixed set of validators.
 */
public class ContextActionInstance extends ValidatedAction {

  /**
   * Singleton instance.
   */
  public static final ContextActionInstance instance = new ContextActionInstance(new ActionValidator[] {
      DocumentValidator.INSTANCE, ViewValidator.INSTANCE, SelectionValidator.INSTANCE, SheetValidator.INSTANCE, SelectionValidator.INSTANCE, CalcSheetValidator.INSTANCE, EditModeValidator.INSTANCE,
      ModalStateValidator.INSTANCE, EditableValidator.INSTANCE});

  /**
   * Constructor
   */
  private ContextActionInstance(ActionValidator[] validatorArr) {
    // The private constructor only forwards the array to ValidatedAction. Code outside this class
    // can therefore reach the action only through the static field above.
    super(validatorArr);

  }

}
