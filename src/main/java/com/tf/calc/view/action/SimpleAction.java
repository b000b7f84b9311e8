/*
 * Shared BasicAction instance that carries a fixed set of four conditions: book, view, frame and
 * cell edit. Unlike the CalcAction subclasses, it passes no action name to its base class.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.ui.FrameCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.view.action.BasicAction;
import com.tf.cvcalc.view.ui.CellEditCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class SimpleAction extends BasicAction {
	
	public static final SimpleAction INSTANCE = 
			new SimpleAction(
					new ActionCondition[] {
							BookCondition.INSTANCE,
							ViewCondition.INSTANCE,
							FrameCondition.INSTANCE,
							CellEditCondition.INSTANCE,
							}
					);
	
	/**
	 * Protected, so outside this package INSTANCE is the way to get one.
	 */
	protected SimpleAction(ActionCondition[] acts) {
		super(acts);
	}
}
