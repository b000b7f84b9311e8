package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.ui.CalcViewEnabler;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.FormatEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.ctrl.NotEditingEnabler;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.EditableSheetEnabler;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NormalViewEnabler;
import com.tf.cvcalc.view.ui.NotPreviewEnabler;

/**
 * Action implementation for making the selected cell percent style.
 */
public class PercentStyleAction extends AbstractCalcAction {

	/**
	 * The action ID for "Style_Percent"
	 */
	public static final String ID = "PercentStyleAction";
	/**
	 * There is no column or cell selection enabler, so the style applies to whatever selection the
	 * controller uses.
	 */
	public static final PercentStyleAction INSTANCE = new PercentStyleAction(
			new ActionEnabler[] {
					NotEditingEnabler.INSTANCE,
					FrameEnabler.INSTANCE,
					FormatEnabler.INSTANCE,
					NotPreviewEnabler.INSTANCE,
					NormalViewEnabler.INSTANCE,
					EditableSheetEnabler.INSTANCE,
					CalcViewEnabler.INSTANCE,
					IdleEnabler.INSTANCE});

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public PercentStyleAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// A null frame means no action.
		CalcBookFrame frame = FrameManager.getActiveFrame();
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			bookView.getController().applyPercentStyle();
			// Focus goes back to the book view, so keyboard input returns to the grid after a
			// toolbar or menu click.
			bookView.requestFocus();
		}
	}

	/**
	 * Get the path of the icon image file relative to the bundle root dir.
	 * 
	 * @return the image path
	 */
	protected String getIconPath() {
		// The path is relative to the bundle root rather than to the file system.
		return "com/tf/calc/view/images/calc_PercentStyle_18.png";
	}

	protected String getDescription() {
		return CalcResources.getString("ID_DESC_STYLE_PERCENT");
	}

	/** 
	 * @return the action tooltip
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_TOOLTIPS_PERCENT_STYLE");
	}

}
