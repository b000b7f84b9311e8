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

/**
 * Sets flag 8192 on a copy of the active cell's format and applies it through a Formatter.
 */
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
		CalcFileEditor cvsc = (CalcFileEditor) EditorContext.getActiveEditor();
		if(cvsc != null)
		{
		    Formatter cf = new Formatter(cvsc.getSheet());
		    
			int startRow = cvsc.getSheet().getCellSelection().getActiveRow();
			int startCol = cvsc.getSheet().getCellSelection().getActiveColumn();

			// The format is cloned so the shared cell format is not changed before commit.
			CellFormat tsdesc = (CellFormat) cvsc.getSheet().getCellFormat(startRow, startCol).clone();
			tsdesc.setFlag(8192);
			
			// The format is applied through the Formatter and takes effect only on commit().
			cf.apply(tsdesc, false, false, false, false);
			cf.commit();
			
			Object im = null;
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
