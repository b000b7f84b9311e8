package com.tf.calc.view.action;

import java.awt.event.ActionEvent;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.HiddenAttributes;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.ui.CalcViewEnabler;
import com.tf.cvcalc.base.CalcPropertyChangeEvent;
import com.tf.cvcalc.ctrl.ActionEnabler;
import com.tf.cvcalc.ctrl.ColumnSelectionEnabler;
import com.tf.cvcalc.ctrl.IdleEnabler;
import com.tf.cvcalc.ctrl.NotEditingEnabler;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ViewHelper;
import com.tf.cvcalc.view.ui.AbstractCalcAction;
import com.tf.cvcalc.view.ui.CellSelectionEnabler;
import com.tf.cvcalc.view.ui.EditableSheetEnabler;
import com.tf.cvcalc.view.ui.FrameEnabler;
import com.tf.cvcalc.view.ui.NormalViewEnabler;
import com.tf.cvcalc.view.ui.NotModalEnabler;
import com.tf.cvcalc.view.ui.NotPreviewEnabler;

/**
 * Action implementation for hiding the selected columns.
 * 
 */
public class HideColumnAction extends AbstractCalcAction {
	
	/**
	 * The action ID for "Hide"
	 */
	public static final String ID = "format/column/hide";

	public static final HideColumnAction INSTANCE = new HideColumnAction(
			new ActionEnabler[] {
					NotEditingEnabler.INSTANCE,
					FrameEnabler.INSTANCE,
					ColumnSelectionEnabler.INSTANCE,
					NotPreviewEnabler.INSTANCE,
					EditableSheetEnabler.INSTANCE,
					NormalViewEnabler.INSTANCE,
					CalcViewEnabler.INSTANCE,
					NotModalEnabler.INSTANCE,
					CellSelectionEnabler.INSTANCE,
					IdleEnabler.INSTANCE});

	/** 
	 * Constructor
	 * 
	 * @param enablers 
	 * 			, an array of {@link ActionEnabler} instances for determining whether the action is enable or disable.
	 * @see com.tf.cvcalc.view.ui.AbstractCalcAction
	 */
	public HideColumnAction(ActionEnabler[] enablers) {
		super(ID, enablers);
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// Null means the current sheet selection is used.
		hideSelectedColumns(null);
	}

	/**
	 * Hide the selected columns.
	 * 
	 * @param range
	 *            If present, the range will be used to hide columns, if AWT
	 *            event is not present.
	 */
	public void hideSelectedColumns(CellSelection range) {

		CalcBookFrame frame = FrameManager.getActiveFrame();
		if (frame == null) {
			return;
		}
		
		BookView bookView = frame.getBookView();
		CalcBookView calcBookView = (CalcBookView) bookView;
		CalcSheet sheet = frame.getCurrentSheet();
		
		// A range passed by the caller takes precedence over the sheet's own selection.
		CellSelection selection = null;
		
		if (range == null) {
			selection = sheet.getSelection();
		}else {
			selection = range;
		}
		
		com.tf.calc.view.undo.ColumnHideEdit edit = new com.tf.calc.view.undo.ColumnHideEdit(
				calcBookView.getController(), sheet, selection,
				selection.getStartRow(), selection.getStartColumn());

		// The old state is captured before anything is hidden, so undo can restore it.
		edit.saveOldState();

		HiddenAttributes hiddenAttrs = (HiddenAttributes) sheet.getHiddenAttributes();

		// The whole selection is marked hidden, and each interval's edge column is recorded in the
		// loop below.
		hiddenAttrs.setHidden(selection, true);

		// handle the hiding
		for (int i = 0; i < selection.getIntervalCount(); i++) {

			// get a requested column
			CellRange column = selection.getInterval(i);

			// for hiding!
			ViewHelper.setColumnsHidden(sheet, column, true);

			int index = -1;
			// In a right-to-left sheet the last column is recorded instead of the first, so the
			// index is on the visual leading edge.
			if (sheet.isRightToLeft()) {
				index = column.getLastColumn();
			} else {
				index = column.getFirstColumn();
			}
			hiddenAttrs.setColumnHidden(index, true);
		}
		// The new state is saved only after every interval is hidden, so one undo step covers all
		// of them.
		edit.saveNewState();
		calcBookView.getUndoSupport().postEdit(edit);
		frame.propertyChange(new CalcPropertyChangeEvent(this,
				"hiddenAttributeChanged", null, selection));

		// A sheet with a row limit needs a revalidate as well, because its layout size may change.
		if (sheet.hasRowLimit()) {
			bookView.revalidate();
		}
		bookView.repaint();
	}

	/**
	 * Returns the action icon path
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the action description
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_HIDE_COL");
	}

	/**
	 * Returns the action tooltip
	 */
	protected String getToolTip() {
		return CalcResources.getString("ID_POPUP_ITEM_ROW_COL_HIDE");
	}

	/**
	 * Returns the action name
	 */
	protected String getMenuName() {
		return CalcResources.getString("ID_MENU_ITEM_COL_HIDE");
	}

	@Override
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_COL_HIDE").charAt(0);
	}
}
