/*
 * Opens the sort dialog for the active sheet's selection after checking whether sorting is
 * allowed. A multi-range selection, or a single selected cell whose list is that cell alone,
 * raises CalcOperationException with a message key. The catch block turns each known key into a
 * warning. When the sheet is read-only, or is protected and the range is locked, a "not input"
 * warning is shown instead of the dialog.
 */
package com.tf.calc.view.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.calc.doc.Messages;
import com.tf.calc.doc.exception.CalcOperationException;
import com.tf.calc.view.CalcAppView;
import com.tf.calc.view.dlg.SortDialog;
import com.tf.calc.view.ui.FrameCondition;
import com.tf.calc.view.util.MessageUtil;
import com.tf.cvcalc.ctrl.ActionCondition;
import com.tf.cvcalc.ctrl.BookCondition;
import com.tf.cvcalc.ctrl.EditStatus;
import com.tf.cvcalc.ctrl.EditableCondition;
import com.tf.cvcalc.ctrl.SortCondition;
import com.tf.cvcalc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellEditCondition;
import com.tf.cvcalc.view.ui.CommandCondition;
import com.tf.cvcalc.view.ui.ModifyCondition;
import com.tf.cvcalc.view.ui.RangeCondition;
import com.tf.cvcalc.view.ui.SheetCondition;
import com.tf.cvcalc.view.ui.ViewCondition;

public class SortAction extends CalcAction {

    public static final String ACTION_NAME = "data/sort";    
    
    /**
     * Ten conditions are registered, SortCondition and EditableCondition among them.
     */
    public static final SortAction INSTANCE = new SortAction( 
			new ActionCondition[] {
							BookCondition.INSTANCE,
							ViewCondition.INSTANCE,
							SortCondition.INSTANCE,
							ModifyCondition.INSTANCE,
							SheetCondition.INSTANCE,
							CommandCondition.INSTANCE,
							FrameCondition.INSTANCE,
							CellEditCondition.INSTANCE,
							RangeCondition.INSTANCE,
							EditableCondition.INSTANCE
				}
			);
	
	public SortAction(ActionCondition[] acts) {
		super(ACTION_NAME, acts);
	}

	public void actionPerformed(ActionEvent e) {
		CalcAppView frame = (CalcAppView)ViewManager.getActiveView();
		if (frame != null) {
			try {			
				CalcSheet sheet = frame.getSheet();

				Selection range = sheet.getSelection();
				// More than one range in the selection is rejected, so only a single contiguous
				// range can be sorted.
				if (range.getRangeCount() > 1) {
					throw new CalcOperationException("MULTIPLE_SELECTION");
				}
                CellRange rangeAddr = range.getActiveRange();
    			
    		    // Example: when not read-only and not protected, the dialog opens; when protected,
    		    // it opens only if the locked ranges do not contain this range; when read-only, it
    		    // never opens.
    		    if (! EditStatus.INSTANCE.isReadOnly() && (! EditStatus.INSTANCE.isProtected() || ! sheet.getProtection().getLockedRanges().contains(rangeAddr))) {
    		    	
			    	// The list is looked up from the top-left cell of the active range, and the
			    	// result is compared to the range below.
			    	Object list = sheet.getListRange(rangeAddr.getFirstRow(), rangeAddr.getFirstColumn());
    		    	// When the list found at a single selected cell is that cell alone,
    		    	// the code reports that no list was found.
    		    	if (rangeAddr.isSingleCell() && rangeAddr.equals(list)) { // the list found is just the selection itself
    		    		throw new CalcOperationException("NO_LIST");
    		    	}
    		    	
    				SortDialog sortdlg = new SortDialog(frame, true);
    	    		sortdlg.pack();
    	    		sortdlg.setLocationRelativeTo((Component)frame);
    	    		sortdlg.setVisible(true);
    	    		// Returns after the dialog closes, which skips the warning below.
    	    		return;
                }
				// Reached only when the editability check above failed.
				MessageUtil.showMessage("ID_MSG_NOT_INPUT_THE_CELL", JOptionPane.WARNING_MESSAGE);
    		
			} catch (CalcOperationException ex) {
				// Compares message keys. INVALID_MERGED_CELL is not thrown in this method, so it
				// can only come from the calls inside the try. Any key not listed shows nothing.
				if (ex.getMessage().equals("INVALID_MERGED_CELL")) {
					MessageUtil.showMessage("ID_MSG_CELL_MERGE_ERROR", JOptionPane.WARNING_MESSAGE);
					
				} else if (ex.getMessage().equals("MULTIPLE_SELECTION")) {
					MessageUtil.showMessage("ID_MSG_MULTIPLE_SELECTION_NOT_VALID", JOptionPane.WARNING_MESSAGE);
					
				} else if (ex.getMessage().equals("NO_LIST")) {
					MessageUtil.showMessage("ID_MSG_NO_LIST_FOUND", JOptionPane.WARNING_MESSAGE);				
				}
			}
		}
	}
	

	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_SortAscending_18.png";
	}

	protected String getDescription() {
		return Messages.getString("ID_DESC_SORT");
	}

	protected String getToolTip() {
		return null;
	}

	protected String getMenuText() {
		return Messages.getString("ID_MENU_ITEM_SORT");
	}

	protected int getMnemonic() {
		return Messages.getString("ID_MNEMONIC_MENU_TOOL_SORT").charAt(0);
	}
	public boolean isAvailable() {
		return true;
	}	

}
