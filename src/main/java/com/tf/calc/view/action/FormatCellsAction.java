/*
 * Opens the Format Cells dialog for the active calc frame, seeded with the book view's current
 * cell format, and places it relative to the frame. The shared INSTANCE is built with ten
 * controllers, and isAvailable is overridden to always report true. Resource lookups supply the
 * icon, description, tooltip, menu text and both mnemonics.
 */
package com.tf.calc.view.action;

import com.tf.calc.doc.CalcResources;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcFrame;
import com.tf.calc.view.dlg.FormatCellsDialog;
import com.tf.calc.view.ui.ProtectionController;
import com.tf.cvcalc.ctrl.ActionController;
import com.tf.cvcalc.ctrl.FormatController;
import com.tf.cvcalc.ctrl.ReadOnlyController;
import com.tf.cvcalc.ctrl.SheetController;
import com.tf.cvcalc.view.FrameManager;
import com.tf.cvcalc.view.ui.BaseAction;
import com.tf.cvcalc.view.ui.ChartController;
import com.tf.cvcalc.view.ui.DocumentController;
import com.tf.cvcalc.view.ui.EditModeController;
import com.tf.cvcalc.view.ui.PreviewController;
import com.tf.cvcalc.view.ui.SelectionController;
import com.tf.cvcalc.view.ui.ShapeSelectionController;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * FormatCellsAction<br>
 * this action is fired when click format cells menu item<br>
 */
public class FormatCellsAction extends BaseAction {

	/** FormatCellsAction name */
	public static final String NAME = "format/cells";
	/** FormatCellsAction instance */
	public static final FormatCellsAction INSTANCE = new FormatCellsAction( new ActionController[] {
	        SheetController.INSTANCE, DocumentController.INSTANCE, FormatController.INSTANCE, SelectionController.INSTANCE, ChartController.INSTANCE, ShapeSelectionController.INSTANCE, ProtectionController.INSTANCE,
	        PreviewController.INSTANCE, EditModeController.INSTANCE, ReadOnlyController.INSTANCE });
	
	/**
	 * Constructor
	 * @param ctrls ctrl
	 */
	public FormatCellsAction(ActionController[] ctrls) {
		super(NAME, ctrls);
	}
	
	/**
	 * getIconPath
	 * @return String
	 */
	protected String getIconPath() {
		return "com/tf/calc/view/images/calc_FormatCell.png";
	}
	
	/**
	 * get Description
	 * 
	 * @return String
	 */
	protected String getDescription() {
		return CalcResources.getString("ID_DESC_FORMAT_CELLS");
	}
	
	/**
	 * get Tooltip
	 */
	protected String getTooltip() {
		return CalcResources.getString("ID_POPUP_ITEM_FORMAT_CELLS");
	}
	
	/**
	 * get Menu text
	 */
	protected String getMenuText() {
		return CalcResources.getString("ID_MENU_ITEM_CELL");
	}
	
	/**
	 * get Mnemonic
	 */
	protected int getMnemonic() {
		return CalcResources.getString("ID_MNEMONIC_MENU_FORMAT_CELL").charAt(0);
	}
	
	/**
	 * getPopupMnemonic
	 */
	protected int getPopupMnemonic() {
		// The popup mnemonic comes from its own resource key, separate from the menu mnemonic, and
		// is the first character of that string.
		return CalcResources.getString("ID_MNEMONIC_POPMENU_FORMATCELL").charAt(0);
	}
	

	public void actionPerformed(ActionEvent e) {
		CalcFrame frame = (CalcFrame) FrameManager.getActiveFrame();
		
		// With no active frame the dialog is not opened.
		if (frame == null)
			return;

		CalcBookView bv = frame.getBookView();
		
		bv.repaint();
		// The dialog gets the frame as owner and the book view's current cell format as its
		// starting values.
		FormatCellsDialog dlg = new FormatCellsDialog(frame, true, bv.getCellFormat());
		dlg.initialize();
		// pack runs after initialize, so the computed size includes whatever initialize set up.
		dlg.pack();
	 	// Positioning follows pack because placing the window relative to the frame depends on its
	 	// final size.
	 	dlg.setLocationRelativeTo( (Component) frame);
	 	dlg.setVisible(true);
	}
	
	public boolean isAvailable() {
		// Returns true in every state, without consulting the base class's availability check.
		return true;
	}
}
