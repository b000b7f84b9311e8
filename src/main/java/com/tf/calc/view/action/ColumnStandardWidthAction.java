/*
 * Lets the user change the standard column width through a dialog and records the change as one
 * undoable edit. An undo object for the active book view snapshots the document before the dialog
 * is shown and again after setVisible returns, and is then posted to the book view's undo manager.
 * The dialog starts from the document's current standard width with its padding taken off. Texts
 * and the mnemonic come from CalcResources.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcView;
import com.tf.calc.view.dlg.StandardWidthDialog;
import com.tf.calc.view.undo.ColumnStandardWidthUndo;
import com.tf.cvcalc.doc.ColumnWidthInfo;
import com.tf.cvcalc.doc.Selection;

import java.awt.Component;

public class ColumnStandardWidthAction extends com.tf.cvcalc.view.ui.CommandAction {

	/// Action ID.
	public static final String NAME = "format/column/standard width";
	/// Action instance that has all CommandManagers.
	public static final ColumnStandardWidthAction INSTANCE = new ColumnStandardWidthAction(
			new com.tf.cvcalc.ctrl.CommandManager[] {
				com.tf.cvcalc.ctrl.DocumentCommandManager.INSTANCE, com.tf.cvcalc.view.ui.ViewCommandManager.INSTANCE,
				com.tf.cvcalc.ctrl.FormatCommandManager.INSTANCE, com.tf.cvcalc.view.ui.CellCommandManager.INSTANCE,
				com.tf.cvcalc.view.ui.SelectionCommandManager.INSTANCE, com.tf.cvcalc.view.ui.SheetCommandManager.INSTANCE,
				com.tf.calc.view.ui.CalcCommandManager.INSTANCE, com.tf.cvcalc.view.ui.WindowCommandManager.INSTANCE, 
				com.tf.cvcalc.view.ui.ProtectionCommandManager.INSTANCE, com.tf.cvcalc.ctrl.EditCommandManager.INSTANCE
			});

	/**
	 * A constructor that has array consisted of command manager info.
	 */
	public ColumnStandardWidthAction(com.tf.cvcalc.ctrl.CommandManager[] cmdMgrs) {
		super(NAME, cmdMgrs);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_SET_COL_STANDARD_WIDTH");
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		CalcView view = (CalcView) com.tf.cvcalc.view.ViewManager.getActiveView();
		if(view != null) {
			CalcBookView bookView = view.getBookView();
			CalcDocument doc = view.getDocument();
			Selection select = doc.getSelection();
			// The undo is built and saveOldState is called before the dialog opens, so the old
			// snapshot reflects the widths as they were; it also receives the selection and the
			// active row and column.
			ColumnStandardWidthUndo undo = new ColumnStandardWidthUndo(
					bookView.getUndoContext(), doc, select, select.getActiveRow(),	select.getActiveColumn());
			// Save undo information.
			undo.saveOldState();
			// Calculate arg.
			ColumnWidthInfo area = view.getDocument().getStandardWidthInfo();
			// The padding is removed so the dialog shows the usable width; for example, a stored
			// width of 9.0 with padding 0.71 is shown as 8.29.
			double value = area.getWidth() - area.getPadding();
			// Open a column width (standard) dialog.
			StandardWidthDialog dlg = new StandardWidthDialog(view, 2, value, true);
			// pack runs before setLocationRelativeTo so the dialog's final size is known when it
			// is centred over the view.
			dlg.pack();
			dlg.setLocationRelativeTo((Component) view);
			dlg.setVisible(true);
			// Process undo.
			undo.saveNewState();
			// Add postedit.
			bookView.getUndoManager().postEdit(undo);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTip() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getMenuItemText() {
		return CalcResources.getString("ID_MENU_ITEM_COL_STANDARD_WIDTH");
	}

	/**
	 * {@inheritDoc}
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_COL_STANDARDWIDTH").charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAlwaysEnabled() {
		// Always enabled; the null-view check in actionPerformed covers the case of no open view.
		return true;
	}
}
