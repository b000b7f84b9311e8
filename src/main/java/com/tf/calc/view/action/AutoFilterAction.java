/*
 * Toggles an AutoFilter on the active sheet. When the sheet has none, it finds a range around the
 * current single-range selection and installs a new AutoFilter. When one exists, it removes it and
 * clears the sheet's reference. All of this happens in actionPerformed, which reads and writes the
 * sheet's AutoFilter, uses AutoFilterRangeFinder to pick the range and shows warnings through
 * CalcViewUtil. After either branch the view receives a "sheetAutofilter" property event.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.AutoFilter;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.base.PropertyEvent;
import com.tf.cvcalc.ctrl.Controller;
import com.tf.cvcalc.ctrl.DocumentController;
import com.tf.cvcalc.doc.AutoFilterRangeFinder;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.DocumentView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.CellController;
import com.tf.cvcalc.view.ui.RangeController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.SheetController;
import com.tf.cvcalc.view.ui.WindowController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * autofilter submenu action
 * 
 * 
 */
public class AutoFilterAction extends BaseAction {

	public static final String ACTION_NAME = "data/filter/autofilter";   //$NON-NLS-1$
    public static final AutoFilterAction INSTANCE = new AutoFilterAction(
		new Controller[] { DocumentController.INSTANCE, WindowController.INSTANCE, SheetController.INSTANCE,
				SelectionController.INSTANCE, CellController.INSTANCE, RangeController.INSTANCE });

    private AutoFilterAction(Controller[] conts) {
		super(ACTION_NAME, conts);
	}

    @Override
    protected String getIconPath() {
        return null;
    }

	@Override
	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_AUTOFILTER");//$NON-NLS-1$
	}

	@Override
    protected String getToolTip() {
        return null;
    }

	@Override
    protected String getDescription() {
        return CalcResources.getString("ID_DESC_AUTO_FILTER");//$NON-NLS-1$
    }

    @Override
    public boolean needsDocument() {
        return false;
    }
	
    @Override
    protected int getMnemonic(){
    	return CalcResources.getString("ID_MNEMONIC_MENU_DATA_FILTER").charAt(0);//$NON-NLS-1$
    }
    
	public void actionPerformed(ActionEvent evt) {
		DocumentView view = ViewManager.getActiveView();
		
		if(view != null) {
			
			Sheet sheet = view.getBook().getActiveSheet();
			AutoFilter autoFilter = sheet.getAutoFilter();
			
			if(autoFilter == null) {
				Selection selectionRange = sheet.getSelection();
				// With more than one range selected, the action warns and returns without changing
				// the sheet or sending the property event.
				if (selectionRange.getRangeCount() > 1) {
					CalcViewUtil.showMessageByKey("ID_MSG_SELECTION_CUT_FAILED", JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$
					return;
				}
				// The finder must have its sheet set before findRange runs, and findRange receives
				// a clone of the selection rather than the sheet's own Selection object.
				AutoFilterRangeFinder rangeFinder = new AutoFilterRangeFinder();
				rangeFinder.setSheet(sheet);
				CellRange autofilterRange = rangeFinder.findRange((Selection) selectionRange.clone());
				
				// A null range means no candidate was found; the user is warned and the sheet
				// keeps no filter.
				if(autofilterRange == null) {
					// If has not autofilter candidates around the selected range...
					CalcViewUtil.showMessage(CalcResources.getString("ID_MSG_CANNOT_FIND_AUTOFILTER_RANGE"), JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$
				
				} else {
					autoFilter = new AutoFilter(sheet, autofilterRange); 
					sheet.setAutoFilter(autoFilter);
				}				
			} else {
				// The existing filter is removed first, then the sheet's reference is set to null,
				// so the next invocation takes the create branch.
				autoFilter.remove();
				sheet.setAutoFilter(null);
			}
		}
		// The event is sent whether a filter was added, removed or not found, as long as a view
		// exists.
		if (view != null) {
			view.propertyChange(new PropertyEvent(BorderAction.INSTANCE, "sheetAutofilter", null, null));//$NON-NLS-1$
		}
	}
}
