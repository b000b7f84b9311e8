package com.tf.calc.view.edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.FormatPainterHandler;
import com.tf.calc.view.undo.FormatEdit;
import com.tf.common.control.TFToolBar;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.edit.CVEdit;
import com.tf.cvcalc.view.edit.EditInfo;
import com.tf.cvcalc.view.edit.EditManager;
import com.tf.cvcalc.view.edit.RangeEdit;

/**
 * The format painter: it keeps the copied cells ("sheet", "ranges") and, each time the user finishes selecting
 * cells in the grid ("bookView"), paints their formats onto the selection as one undoable step; type 2 stops after
 * one painting, type 3 stays on until cancelled.
 */
public class FormatPainterEdit extends CVEdit implements RangeEdit {

	/** The window's mode while the painter waits. */
	private final FormatPainterHandler handler;

	/**
	 * Each mouse release in the grid, which ends a selection, runs one painting through the edit
	 * manager.
	 */
	private final MouseAdapter painter = new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {
			EditManager.INSTANCE.perform(FormatPainterEdit.this);
		}
	};

	/**
	 * Creates the painter of the copied cells and starts listening to the grid.
	 */
	public FormatPainterEdit(EditInfo info) {
		super(info);
		// This listener is removed only in cancel.
		getView().getSheetView().addMouseListener(painter);
		handler = new FormatPainterHandler(getView().getOwnerBean(), ((CellRange[]) info.get("ranges"))[0]);
		getView().getOwnerBean().setCurrentHandler(handler);
		getView().getSheetView().repaint();
	}

	private CalcBookView getView() {
		return (CalcBookView) info.get("bookView");
	}

	/** Paints the copied formats onto the selection (a single cell grows to the copied size), tiling them. */
	public void perform() {
		CalcBookView view = getView();
		CalcSheet src = (CalcSheet) info.get("sheet");
		CellRange s = ((CellRange[]) info.get("ranges"))[0];
		CalcSheet sheet = view.getSheet();
		Selection sel = sheet.getSelection();
		CellRange t = sel.getActiveRange();
		// A single-cell target grows to the copied size, clipped at the sheet edge, and the
		// selection is widened to show it.
		if (t.isSingleCell()) {
			t = new CellRange(t.getStartRow(), t.getStartColumn(),
					Math.min(CellRange.MAX_ROW, t.getStartRow() + s.getRowCount() - 1),
					Math.min(CellRange.MAX_COLUMN, t.getStartColumn() + s.getColumnCount() - 1));
			sel.setActiveRange(t);
		}
		FormatEdit edit = new FormatEdit("Format Painter", view, sheet, sel);
		edit.storeBefore();
		edit.end();
		sheet.getBook().beginUpdate();
		try {
			for (int r = t.getStartRow(); r <= t.getEndRow(); r++) {
				for (int c = t.getStartColumn(); c <= t.getEndColumn(); c++) {
					// The modulo tiles the copied formats. Example: with 2x2 copied, target row 3
					// takes copied row 1.
					int sr = s.getStartRow() + (r - t.getStartRow()) % s.getRowCount();
					int sc = s.getStartColumn() + (c - t.getStartColumn()) % s.getColumnCount();
					sheet.setCellFormat(r, c, src.getCellFormat(sr, sc));
				}
			}
			sheet.getBook().changed();
		} finally {
			sheet.getBook().endUpdate();
		}
		edit.storeAfter();
		view.getUndoSupport().postEdit(edit);
		undoableEdit = edit;
		view.repaint();
		// Type 2 stops the painter after one painting; any other type keeps listening.
		if (getType() == 2) {
			EditManager.INSTANCE.cancel();
		}
	}

	/** Stops listening to the grid and releases the format painter button. */
	public void cancel() {
		CalcBookView view = getView();
		view.getSheetView().removeMouseListener(painter);
		// The handler is cleared only if it is still this painter's, so a mode set meanwhile is
		// kept.
		if (view.getOwnerBean().getCurrentHandler() == handler) {
			view.getOwnerBean().setCurrentHandler(null);
		}
		view.getSheetView().repaint();
		TFToolBar bar = view.getFrame().getStandardToolBar();
		// Unselects every DropDownButton on the standard toolbar. A window without that toolbar is
		// skipped.
		for (int i = 0; bar != null && i < bar.getComponentCount(); i++) {
			if (bar.getComponent(i) instanceof com.tf.calc.view.ui.DropDownButton) {
				((com.tf.calc.view.ui.DropDownButton) bar.getComponent(i)).setSelected(false);
			}
		}
	}
}
