package com.tf.drawing.handler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SnapshotEdit;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.AutoShapeDefaults;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeCollection;

/**
 * A mode of the drawing layer of a window (creating, drawing a path, editing text, moving shapes); the window's
 * bean keeps the current one, and the grid hands it its mouse events.
 */
public abstract class DrawingHandler {

	/** The size of a selection handle. */
	public static final int HANDLE = 7;

	/** The bean of the window the handler works in. */
	protected final CalcMainBean bean;

	/**
	 * Creates a handler of a window's bean.
	 */
	protected DrawingHandler(CalcMainBean bean) {
		this.bean = bean;
	}

	/** Returns the bean of the window the handler works in. */
	public CalcMainBean getBean() {
		return bean;
	}

	/** Returns the grid the handler works on. */
	public CalcSheetPane getGrid() {
		return bean.getBookView().getSheetView();
	}

	/** Returns the active sheet. */
	public CalcSheet getSheet() {
		return bean.getDocument();
	}

	/** Stops what the handler is doing, dropping unfinished work, and hands control back to the cells. */
	public abstract void cancel();

	/** Paints the handler's feedback over the shapes; by default the selection handles of the selected shapes. */
	public void paint(Graphics2D g) {
		paintSelection(getGrid(), g);
	}

	/** Paints a frame and a resize handle (bottom right) around each selected shape of the grid's sheet. */
	public static void paintSelection(CalcSheetPane grid, Graphics2D g) {
		ShapeCollection sel = grid.getSheet().getShapeList().getSelection();
		for (int i = 0; i < sel.size(); i++) {
			DrawingShape s = sel.getShape(i);
			Rectangle b = grid.toViewBounds(s.getBounds());
			g.setColor(new Color(0x31, 0x6A, 0xC5));
			g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 3f, 3f }, 0f));
			// The frame covers x-2 through x+width+1, so it lies 2 pixels outside the shape on
			// every side.
			g.drawRect(b.x - 2, b.y - 2, b.width + 3, b.height + 3);
			g.setStroke(new BasicStroke());
			g.setColor(Color.WHITE);
			// HANDLE / 2 is 3 by integer division, so the 7-pixel handle sits centred on the
			// bottom-right corner. A corner at (100, 80) puts it at (97, 77).
			g.fillRect(b.x + b.width - HANDLE / 2, b.y + b.height - HANDLE / 2, HANDLE, HANDLE);
			g.setColor(Color.BLACK);
			g.drawRect(b.x + b.width - HANDLE / 2, b.y + b.height - HANDLE / 2, HANDLE, HANDLE);
		}
	}

	/** Returns the rectangle spanned by two corner points. */
	protected static Rectangle span(int x1, int y1, int x2, int y2) {
		// The corners may come in any order. For example, (40, 20) and (10, 50) give (10, 20, 30,
		// 30).
		return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * Creates a shape of a kind on the active sheet at bounds in sheet pixels, with the sheet's auto-shape
	 * defaults and, for lines and freeforms, its points; adds it as one undoable step and selects it.
	 */
	protected DrawingShape insertShape(int type, Rectangle sheetBounds, int[] path) {
		CalcSheet sheet = getSheet();
		DrawingShape s = sheet.createShape(type, type == DrawingShape.TYPE_TEXT_BOX, false);
		// The sheet-pixel bounds are turned into an anchor against the sheet's column info.
		s.setAnchor(AnchorObject.fromBounds(sheet.getColumnInfo(), sheetBounds));
		// Defaults and the path are set before the shape is added, so the recorded insertion
		// includes them.
		AutoShapeDefaults.applyTo(sheet.getDrawingInfo(), s);
		if (path != null) {
			s.putProperty(DrawingShape.PATH, path);
		}
		return addShape(bean, s, "Insert Shape");
	}

	/**
	 * Adds a new shape to its sheet as one undoable step named name, selects it alone and refreshes the window.
	 */
	public static DrawingShape addShape(CalcMainBean bean, DrawingShape s, String name) {
		return addShape(bean, s, name, true, true);
	}

	/**
	 * Adds a new shape to its sheet, selecting it alone when asked and recording the addition as one undoable
	 * step named name when asked, and refreshes the window.
	 */
	public static DrawingShape addShape(CalcMainBean bean, DrawingShape s, String name, boolean select,
			boolean undoable) {
		CalcSheet sheet = s.getSheet();
		// The snapshot starts before the shape joins the list and ends after the selection, so the
		// undo step spans the whole addition.
		SnapshotEdit edit = undoable ? new SnapshotEdit(name, sheet.getBook()) : null;
		sheet.getShapeList().addShape(s);
		if (select) {
			sheet.getShapeList().select(s, false);
			// With the object edit handler current, the next press on the new shape can move or
			// resize it.
			bean.setCurrentHandler(bean.getObjectEditHandler());
		}
		if (edit != null) {
			edit.end();
			bean.getBookView().getUndoSupport().postEdit(edit);
		}
		bean.getBookView().getSheetView().repaint();
		// Action states are updated to follow the new shape and selection.
		bean.getActionUpdater().update();
		return s;
	}
}
