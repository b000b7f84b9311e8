/*
 * Runs the spreadsheet's auto-sum command from a toolbar or menu action. When fired, it finds the
 * active editor, takes that editor's book view and hands the work to the view's formula
 * controller. The action only routes the request; the summing logic lives in the controller. The
 * icon, description and tooltip come from a fixed image path and localized strings.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFileEditor;
import com.tf.calc.view.ui.CalcSheetCondition;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.CellEditCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.ModifiableCondition;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.CellCondition;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.cvcalc.view.ui.RangeCondition;

import java.awt.event.ActionEvent;

public class AutoSumAction extends CVAction {
	
	public static final String ACTION_NAME = "AutoSumAction";
	
	/**
	 * Shared instance built with seven conditions, which are passed to CVAction together with
	 * ACTION_NAME.
	 */
	public static final AutoSumAction AUTOSUM_INSTANCE = new AutoSumAction(new ActionCondition[] {
		DocumentCondition.INSTANCE, EditorCondition.INSTANCE, CellEditCondition.INSTANCE, RangeCondition.INSTANCE,
		CellCondition.INSTANCE, CalcSheetCondition.INSTANCE,	ModifiableCondition.INSTANCE
	});

	/**
	 * Constructor.
	 * 
	 * @param conditions		The conditions of the action. 
	 */
	public AutoSumAction(ActionCondition[] conditions) {
		super(ACTION_NAME, conditions);
	}

	public void actionPerformed(ActionEvent p_e) {

		// The cast assumes the active editor is a CalcFileEditor; any other editor type would
		// throw ClassCastException. A null editor means nothing happens.
		final CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		
		if (frame != null) {
			
			CalcBookView bookview = frame.getBookView();
			// All of the summing is delegated to the formula controller.
			bookview.getFormulaController().autoSum();
		}
	}

	@Override
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_AutoSum_18.png";
	}

	@Override
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_AUTOSUM");
	}

	@Override
	protected String getTooltip() {
		return CalcStrings.getString("ID_TOOLTIPS_AUTOSUM");
	}

}
