/*
 * Shows every row hidden by the active sheet's auto filter. It clears each filtered field of the
 * CalcFilter and refreshes each field's filter button in the grid view. It returns at once when
 * there is no active container or the filter is missing or inactive. The constructor is private,
 * so SHOW_ALL_INSTANCE is the only instance this class creates.
 */
package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcFilter;
import com.tf.calc.doc.CalcResource;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.EditableEnabler;
import com.tf.cvcalc.doc.FilterField;
import com.tf.cvcalc.view.ActiveView;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.GridView;
import com.tf.cvcalc.view.SheetContainer;
import com.tf.cvcalc.view.ui.CalcAction;
import com.tf.cvcalc.view.ui.CellRangeEnabler;
import com.tf.cvcalc.view.ui.DocumentEnabler;
import com.tf.cvcalc.view.ui.FilterEnabler;
import com.tf.cvcalc.view.ui.NotEditingEnabler;
import com.tf.cvcalc.view.ui.SheetViewEnabler;
import com.tf.cvcalc.view.ui.UnprotectedSheetEnabler;

public class ShowAllAction extends CalcAction {
	public static final String SHOW_ALL_ID = "data/filter/show all";
	public static final ShowAllAction SHOW_ALL_INSTANCE = new ShowAllAction(new ActionEnabler[] {
			EditableEnabler.INSTANCE,
			DocumentEnabler.INSTANCE,
			UnprotectedSheetEnabler.INSTANCE,
			NotEditingEnabler.INSTANCE,
			SheetViewEnabler.INSTANCE,
			CellRangeEnabler.INSTANCE,
			FilterEnabler.INSTANCE});
	
	private ShowAllAction(ActionEnabler[] enablers) {
		super(SHOW_ALL_ID, enablers);
	}
	public void actionPerformed(ActionEvent e) {
		SheetContainer sheetContainer = ActiveView.getSheetContainer();
		if (sheetContainer == null) {
			return;
		}
		
		// The active sheet's auto filter is cast to CalcFilter to reach isActive and the field
		// accessors.
		CalcFilter filterModel = (CalcFilter)sheetContainer.getBook().getActiveSheet().getAutoFilter();
		if(filterModel == null || !filterModel.isActive()){
			return;
		}
		
		BookView bookView = sheetContainer.getBookView();
		GridView sheetView = bookView.getGridView();

		// Every field's button is refreshed, including fields that were not filtered, so each
		// button's look matches the cleared state.
		for (int i = 0; i < filterModel.getFieldCount(); i++) {
			FilterField filterProp = filterModel.getField(i);
			if (filterProp.isFiltered()) {
				filterProp.clear();
			}
			sheetView.getFilterButton(filterProp).refresh();
		}
	}
	protected String getMenuText() {
		return CalcResource.getString("ID_MENU_ITEM_DATA_SHOWALL");
	}
	protected int getMnemonic() {
		return CalcResource.getString(
				"ID_MNEMONIC_MENU_DATA_SHOWALL")
				.charAt(0);
	}
	protected String getIconPath() {
		return null;
	}
	protected String getDescription() {
		return CalcResource.getString("ID_DESC_SHOW_ALL");
	}
	protected String getPopupText() {
		return null;
	}
	
}
