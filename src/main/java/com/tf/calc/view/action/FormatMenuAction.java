package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.view.ui.AbstractCalcAction;

/**
 * Action implementation for showing the format menu.
 * This has no behavior.
 * 
 */
public class FormatMenuAction extends AbstractCalcAction {

	/**
	 * The action ID for "Format" Menu(not submenu)
	 */
	public static final String ID = "format";
	
	/**
	 * With null enablers the top-level Format menu entry has no enabling conditions of its own.
	 */
	public static final FormatMenuAction INSTANCE = new FormatMenuAction(null);

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public FormatMenuAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * This action has no behavior
	 */
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return CalcResources.getString("ID_DESC_OPEN_FORMAT_MENU");
	}

	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_FORMAT");
	}

	@Override
	protected int getMnemonic() {
		// Only the first character of the resource string is used as the mnemonic.
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT").charAt(0);
	}
}
