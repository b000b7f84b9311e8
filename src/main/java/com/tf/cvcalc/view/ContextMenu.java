package com.tf.cvcalc.view;

import java.awt.Component;

import javax.swing.JPopupMenu;

import com.tf.calc.view.MenuBuilder;

/**
 * The grid's context menu; its items come from the menu resource file, by kind: 1 cells, 9 shapes.
 */
public class ContextMenu extends JPopupMenu {

	/**
	 * Fills the menu for a kind and shows it at a point of a pane; an empty menu is not shown.
	 */
	public void show(int kind, SheetPane pane, int x, int y) {
		// The items are cleared first so that they do not pile up across shows.
		removeAll();
		MenuBuilder.fillPopup(this, kind == 9 ? "popup.shape" : section(pane));
		// Command states are updated after the new items exist.
		com.tf.cvcalc.ctrl.StateUpdater.INSTANCE.update();
		if (getComponentCount() > 0) {
			show((Component) pane, x, y);
		}
	}

	/** Returns the cells' menu for the selection: of whole rows, whole columns, the whole sheet, or cells. */
	private static String section(SheetPane pane) {
		// The pane must be a CalcSheetPane.
		com.tf.cvcalc.doc.Selection sel = ((com.tf.calc.view.CalcSheetPane) pane).getSheet().getSelection();
		// The whole sheet is tested first, so it takes precedence over rows and columns.
		if (sel.isWholeSheet()) {
			return "popup.sheet";
		}
		return sel.isWholeRows() ? "popup.rows" : sel.isWholeColumns() ? "popup.columns" : "popup";
	}
}
