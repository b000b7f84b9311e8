/*
 * Sets the right-to-left flag on the format of the active cell of the active sheet. A
 * FormatUpdater is created for the sheet. The active cell's format is cloned, the flag is set on
 * the clone, and the updater applies the clone. The action has no icon, description or tooltip.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.view.CalcAppView;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.doc.util.FormatUpdater;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.ViewCondition;

public class RightToLeftAction extends CalcAction {

    public static final String ACTION_NAME = "RightToLeftAction";      
    /**
     * Only BookCondition and ViewCondition are registered, so no EditableCondition or
     * ModifyCondition applies to this format change.
     */
    public static final RightToLeftAction INSTANCE = new RightToLeftAction( 
			new ActionCondition[] {
							BookCondition.INSTANCE,
							ViewCondition.INSTANCE
				}
			);
				
	public RightToLeftAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		if (frame != null) {
			FormatUpdater formatUpdater = new FormatUpdater(frame.getSheet());

			// Only the active cell's row and column are read, so the format comes from that single
			// cell and not from every selected cell.
			int row = frame.getSheet().getSelection().getActiveRow();
			int col = frame.getSheet().getSelection().getActiveColumn();

			// clone is called on the sheet's format for that cell. The flag is set on the returned
			// object, not on the one fetched from the sheet, and the update goes through the
			// updater.
			CellFormat cellfmt = (CellFormat)frame.getSheet().getCellFormat(row, col).clone();

			// right-to-left flag
			cellfmt.setFlag(CellFormat.FLAG_RIGHT_TO_LEFT);

			formatUpdater.setFormat(cellfmt, false, false, false, false);
			// setFormat only stages the format. The change is applied only when apply() is called.
			formatUpdater.apply();
		}
	}

	protected String getIconPath() {
		return null;
	}


	protected String getDescription() {
		return null;
	}

	protected String getToolTip() {
		return null;
	} 

}
