package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.ui.CalcViewEnabler;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.ColumnSelectionEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.ctrl.NotEditingEnabler;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.CellSelectionEnabler;
import com.tf.cvcalc.view.ui.EditableSheetEnabler;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NormalViewEnabler;
import com.tf.cvcalc.view.ui.NotModalEnabler;
import com.tf.cvcalc.view.ui.NotPreviewEnabler;

/**
 * Action for auto-fitting the selected columns' widths.
 */
public class AutofitColumnAction extends AbstractCalcAction {
	/**
	 * The action ID for "Autofit the Selected Columns"
	 */
	public static final String AUTOFIT_ID = "format/column/autofit selection";

	/**
	 * The action is enabled only when all of these enablers allow it, including a column
	 * selection, an editable sheet and normal view outside preview.
	 */
	public static final AutofitColumnAction INSTANCE = new AutofitColumnAction(
			new ActionEnabler[] { 
			        NotEditingEnabler.INSTANCE,
					FrameEnabler.INSTANCE, 
					ColumnSelectionEnabler.INSTANCE,
					NotPreviewEnabler.INSTANCE,
					EditableSheetEnabler.INSTANCE,
					NormalViewEnabler.INSTANCE,
					CalcViewEnabler.INSTANCE,
					NotModalEnabler.INSTANCE,
					CellSelectionEnabler.INSTANCE,
					IdleEnabler.INSTANCE
			});
	
	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public AutofitColumnAction(ActionEnabler[] enablers) {
		super(AUTOFIT_ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// A null active frame makes the action do nothing.
		CalcBookFrame frame = FrameManager.getActiveFrame();
		if (frame != null) {
			CalcBookView bookView = frame.getBookView();
			// The controller works out the widths for the current selection, so this action passes
			// no range.
			bookView.getController().autofitColumns();
		}
	}

	/**
	 * Returns the action icon path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the action description
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_AUTOFIT_COL_WIDTH");
	}

	/**
	 * Returns the action tooltip
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * Returns the action name
	 */
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_COL_AUTOFIT");
	}

	/**
	 * Returns the action mnemonic key
	 */
	protected int getMnemonic() {
		// Only the first character of the resource string is used as the mnemonic, so an empty
		// resource would throw.
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_COL_AUTOFIT").charAt(0);
	}
}
