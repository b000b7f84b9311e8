/*
 * Menu entry that does nothing when invoked; it only provides a localized label, a description and
 * a mnemonic for the data filter menu. The shared instance is registered under the path-like name
 * "data/filter".
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.Messages;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.view.ui.CalcAction;

public class DataFilterAction extends CalcAction {

    public static final String ACTION_NAME = "data/filter";
	
    /**
     * Built with a null condition array, so no ActionCondition is supplied to the base class.
     */
    public static final DataFilterAction INSTANCE = new DataFilterAction(
			null
		);
	
	public DataFilterAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// this entry has no action of its own
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return Messages.getString("ID_DESC_OPEN_DATA_FILTER_MENU");
	}

	@Override
	protected String getToolTip() {
		return null;
	}

	@Override
	protected String getMenuText() {
		// The menu text and the mnemonic come from separate Messages keys. The mnemonic uses the
		// first character of its string.
		return Messages.getString("ID_MENU_ITEM_DATA_FILTER");
	}

	@Override
	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_DATA_FILTER").charAt(0);
	}

}
