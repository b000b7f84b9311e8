package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcStrings;
import com.tf.calc.view.CalcPane;
import com.tf.calc.view.dlg.RowHeightDialog;
import com.tf.calc.view.ui.CalcController;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.EditController;
import com.tf.cvcalc.ctrl.RowFormatController;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.CalcBaseRegistry;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellSelectionController;
import com.tf.cvcalc.view.ui.RangeSelectionController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.ViewController;
import com.tf.cvcalc.view.ui.WindowController;

/**
 * "Format/Row/Height.." action.
 */
public class FormatRowHeightAction extends CalcAction {
	
	/** A key for this action */
	public static final String ROW_HEIGHT_KEY = "format/row/height";
	
	/** A shared instance of this class. */
	public static final FormatRowHeightAction INSTANCE = new FormatRowHeightAction(
					new ActionController[] { EditController.INSTANCE, ViewController.INSTANCE,
							RowFormatController.INSTANCE, SheetController.INSTANCE,
							SelectionController.INSTANCE, WindowController.INSTANCE,
							CalcController.INSTANCE,
							CellSelectionController.INSTANCE, RangeSelectionController.INSTANCE});

	/**
	 * Constructs this action.
	 * @param controllers  the sets of controllers that this action handles.
	 */
	public FormatRowHeightAction(ActionController[] controllers) {
		super(ROW_HEIGHT_KEY, controllers);
	}

	/**
	 * Shows the row height dialog, preset with the height shared by
	 * the selected rows, or -1 if their heights differ.
	 */
	public void actionPerformed(ActionEvent e) {
		// get active pane
		CalcPane frame = (CalcPane) CalcBaseRegistry.getActive();
		if(frame != null) {

            // get data
			CalcSheet doc = frame.getCalcSheet();
			CellSelection ranges = doc.getSelection(); 
			CellRange activeCell = ranges.getActiveRange();
			int cnt = ranges.getRangeCount();
			
			// compute current standard value
			double curStd = doc.getRowHeight(activeCell.getFirstRow());
			// firstRow and lastRow hold the first and last defined rows, which bound
			// the per-row height scan.
			int firstRow = doc.getFirstDefinedRow();
			int lastRow = doc.getLastDefinedRow();
			for(int i = 0; i < cnt; i++) {
				CellRange range = ranges.getRange(i);
				// Clamping to the defined rows leaves max > min for a range lying wholly outside
				// them, so the inner loop is skipped.
				int max = Math.max(range.getFirstRow(), firstRow);
				int min = Math.min(range.getLastRow(), lastRow);
				for(int r = max; r <= min; r++) {
					if(curStd != doc.getRowHeight(r)) {
						// The break leaves only the inner loop; the outer loop keeps going, but
						// every later comparison against -1 fails as well.
						curStd = -1;
						break;
					}
				}
				// rows outside the defined range have the default height
				if(range.getFirstRow() != max || range.getLastRow() != min) {
					if(curStd != doc.getDefaultRowHeight()) {
						curStd = -1;
						break;
					}
				}
			}
			
			// show set height dialog
			RowHeightDialog dlg = new RowHeightDialog(frame, 0, curStd, true);
			dlg.pack();
			dlg.setLocationRelativeTo((Component) frame);
			dlg.setVisible(true);
		}
	}
	
	/**
	 * @return icon resource path
	 */
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_RowHeight.png"; 
	}

	/**
	 * @return the description 
	 */
	protected String getDescription() {
		return CalcStrings.getString("ID_DESC_SET_ROW_HEIGHT");
	}
	
	
	/**
	 * @return the tool tip 
	 */
	protected String getToolTip() {
		return CalcStrings.getString("ID_POPUP_ITEM_ROW_HEIGHT");
		
	}
	

	/**
	 * @return the menu text 
	 */
	protected String getMenuText() {
		return CalcStrings.getString("ID_MENU_ITEM_ROW_HEIGHT");
	}


	/**
	 * @return the mnemonic char code 
	 */
	protected int getMnemonic() {
		return CalcStrings.getString("ID_MNEMONIC_MENU_FORMAT_ROW_HEIGHT").charAt(0);
	}
	/**
	 * {@inheritDoc}
	 */
    public boolean isDialogInvoker() {
        return true;
    }
}
