/*
 * Fills the selected range to the left. It refuses with a warning when protection is on and the
 * active cell is locked. Otherwise it builds a FillUndoEdit from the current selection before the
 * fill runs. The fill itself is left to FillAction.fill with FillEdit.LEFT, after which the undo
 * edit is posted and the view refreshed.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFileEditor;
import com.tf.calc.view.edit.FillEdit;
import com.tf.calc.view.ui.CalcSheetCondition;
import com.tf.calc.view.undo.FillUndoEdit;
import com.tf.calc.view.util.CalcViewUtils;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.DocumentCondition;
import com.tf.cvcalc.ctrl.FillCondition;
import com.tf.cvcalc.ctrl.ModifiableCondition;
import com.tf.cvcalc.ctrl.protection.ProtectionState;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.EditorContext;
import com.tf.cvcalc.view.ui.ActiveSheetCondition;
import com.tf.cvcalc.view.ui.CVAction;
import com.tf.cvcalc.view.ui.CellCondition;
import com.tf.cvcalc.view.ui.EditorCondition;
import com.tf.cvcalc.view.ui.MultiCellCondition;
import com.tf.cvcalc.view.ui.RangeCondition;
import com.tf.cvcalc.view.ui.SelectionCondition;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class FillLeftAction extends CVAction
{
    public static final String ACTION_NAME = "edit/fill/left";
    
    /**
     * Shared instance built with ten conditions, which are passed to CVAction together with
     * ACTION_NAME.
     */
    public static final FillLeftAction FILL_LEFT_INSTANCE = new FillLeftAction(new ActionCondition[] {
        DocumentCondition.INSTANCE, 
        EditorCondition.INSTANCE,
        FillCondition.INSTANCE,
        RangeCondition.INSTANCE,
        CellCondition.INSTANCE,
        MultiCellCondition.INSTANCE,
        CalcSheetCondition.INSTANCE,
        SelectionCondition.INSTANCE,
        ActiveSheetCondition.INSTANCE,
        ModifiableCondition.INSTANCE
    });

    public FillLeftAction(ActionCondition[] p_conditions)
	{
		super(ACTION_NAME, p_conditions);
	}

    public void actionPerformed(ActionEvent p_ev)
    {
		CalcFileEditor frame = (CalcFileEditor) EditorContext.getActiveEditor();
		if (frame != null)
		{
			final CalcBookView bookView = frame.getBookView();

			CalcSheet sheet = frame.getSheet();
			CellSelection range = sheet.getCellSelection();

			// Only the active cell's lock is tested, and only while ProtectionState is enabled. If
			// the active cell is unlocked, the fill goes ahead even when other selected cells are
			// locked.
			if (ProtectionState.isEnabled() && sheet.getCellFormat(range.getActiveRow(), range.getActiveColumn()).isLocked())
			{
				CalcViewUtils.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// The undo edit is built before the fill, from a clone of the selection, so it refers
			// to the selection as it was when the action started.
			FillUndoEdit fillUndo = new FillUndoEdit(
				"fill down undo !",
				bookView,
				sheet,
				(CellSelection) range.clone()
			);
			// The fill is done by FillAction's static fill; this class adds only the lock check,
			// the undo record and the refresh.
			FillAction.fill(FillEdit.LEFT);
			bookView.getUndoSupport().postEdit(fillUndo);
	
			// The refresh runs after the undo edit is posted, so the view is updated once the fill
			// is complete.
			bookView.updateAfterEdit();
		}
    }

    protected String getIconPath()
	{
		return null;
	}

    protected String getDescription()
	{
		return CalcStrings.getString("ID_DESC_FILL_LEFT");
	}

    protected String getTooltip()
	{
    	return null;
	}

	protected String getMenuText()
	{
		return CalcStrings.getString("ID_MENU_ITEM_FILL_LEFT");
	}

	protected int getMnemonicKey()
	{
		return CalcStrings.getString("ID_MNEMONIC_MENU_EDIT_FILL_LEFT").charAt(0);
	}
}
