/*
 * Marks the selection as left-to-right. It clones the active cell's format, sets
 * FLAG_LEFT_TO_RIGHT on the clone, and applies that clone through a Formatter bound to the active
 * sheet, then commits. The clone carries every other setting of the active cell along with the new
 * flag.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.CalcFileEditor;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.doc.util.Formatter;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.EditorCondition;

import java.awt.event.ActionEvent;

public class LeftToRightAction extends CVAction {

	public static final String ACTION_NAME = "LeftToRightAction";
	
	public static final LeftToRightAction LEFT_TO_RIGHT_INSTANCE = new LeftToRightAction(new ActionCondition[] {
			DocumentCondition.INSTANCE,
			EditorCondition.INSTANCE
	});

    public LeftToRightAction(ActionCondition[] p_conditions)
	{
		super(ACTION_NAME, p_conditions);
	}

    public void actionPerformed(final ActionEvent p_ev)
    {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		if(frame != null)
		{
		    Formatter cf = new Formatter(frame.getSheet());
		    
			int startRow = frame.getSheet().getCellSelection().getActiveRow();
			int startCol = frame.getSheet().getCellSelection().getActiveColumn();

			// Changes are made to a clone rather than to the format object the sheet returned.
			CellFormat format = (CellFormat) frame.getSheet().getCellFormat(startRow, startCol).clone();
			format.setFlag(CellFormat.FLAG_LEFT_TO_RIGHT);
			
			// apply is followed by commit on the same Formatter, which holds the sheet the change
			// goes to.
			cf.apply(format, false, false, false, false);
			cf.commit();
			
		}
    }

    protected String getIconPath()
	{
		return null;
	}

    protected String getDescription()
	{
		return null;
	}

    protected String getTooltip()
	{
    	return null;
	}
}
