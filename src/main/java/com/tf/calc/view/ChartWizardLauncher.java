package com.tf.calc.view;

import java.awt.Rectangle;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.dlg.ChartWizardDialog;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ChartObject;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.handler.DrawingHandler;

/**
 * Runs the chart wizard of a window: a new chart of the selected range placed right of it, or a change of an
 * existing chart; each is one undoable step.
 */
public class ChartWizardLauncher {

	/** The size of a new chart, in pixels. */
	public static final int WIDTH = 360, HEIGHT = 220;

	private final SheetView view;

	/**
	 * Creates the launcher of a window or grid.
	 */
	public ChartWizardLauncher(SheetView view) {
		this.view = view;
	}

	/** Opens the wizard on a sheet's selected range and inserts the chart it describes; returns it, or null. */
	public ChartObject launch(CalcSheet sheet) {
		CellRange sel = sheet.getSelection().getActiveRange();
		ChartWizardDialog d = new ChartWizardDialog(view.getBookView(), sheet, sel, ChartObject.COLUMN, "");
		// Any result but 0 leaves the sheet unchanged and returns null.
		if (d.showDialog() != 0) {
			return null;
		}
		CellRange r = d.getRange();
		ChartObject chart = new ChartObject(sheet, sheet.getShapeList().newShapeId(), r, d.getChartType(),
				d.getChartTitle());
		// The chart starts 16 pixels right of the column after the range. That column is capped at
		// the last one, so a range ending at the sheet's right edge still names a real column. For
		// example, a range ending in column C starts the chart at column D's x plus 16.
		int x = sheet.getColumnInfo().getColumnX(Math.min(r.getEndColumn() + 1, CalcSheet.MAX_COLUMNS - 1)) + 16;
		int y = sheet.getColumnInfo().getRowY(r.getStartRow());
		// The pixel rectangle is turned into a cell anchor, so the chart stays with its cells.
		chart.setAnchor(AnchorObject.fromBounds(sheet.getColumnInfo(), new Rectangle(x, y, WIDTH, HEIGHT)));
		DrawingHandler.addShape(view.getBookView().getFrame().getMainBean(), chart, "Insert Chart");
		return chart;
	}

	/** Opens the chart dialog on an existing chart and applies the range, type and title chosen. */
	public boolean edit(ChartObject chart) {
		ChartWizardDialog d = new ChartWizardDialog(view.getBookView(), chart.getSheet(), chart.getRange(),
				chart.getChartType(), chart.getTitle());
		if (d.showDialog() != 0) {
			return false;
		}
		// The edit is opened before the chart changes and ended after it, and only then posted, so
		// the change is one undoable step.
		SnapshotEdit edit = new SnapshotEdit("Edit Chart", chart.getSheet().getBook());
		chart.setChart(d.getRange(), d.getChartType(), d.getChartTitle());
		edit.end();
		view.getBookView().getUndoSupport().postEdit(edit);
		return true;
	}
}
