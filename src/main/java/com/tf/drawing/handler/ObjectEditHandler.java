package com.tf.drawing.handler;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SnapshotEdit;
import com.tf.cvcalc.ctrl.ProtectionManager;
import com.tf.cvcalc.doc.ChartObject;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeCollection;

/**
 * Selects, moves and resizes the shapes of the active sheet with the mouse: a press on a shape selects it
 * (Shift adds or removes it), a drag moves the selected shapes, a drag of a selection's bottom-right handle
 * resizes that shape, a double click edits a shape's text or a chart. A press beside every shape clears the
 * shape selection and goes on to the cells.
 */
public class ObjectEditHandler extends DrawingHandler implements MouseDrawingHandler {

	private static final int NONE = 0, MOVE = 1, RESIZE = 2;

	private int mode;
	private Point start;
	private DrawingShape[] targets;
	private Rectangle[] original;
	private SnapshotEdit edit;
	private boolean moved;

	/**
	 * Creates the object edit handler of a window's bean.
	 */
	public ObjectEditHandler(CalcMainBean bean) {
		super(bean);
	}

	/** Returns the top-most shown shape of the grid's sheet under a point of the grid, or null. */
	public static DrawingShape shapeAt(CalcSheetPane grid, Point p) {
		ShapeCollection list = grid.getSheet().getShapeList();
		// The list is searched from the end because paintShapes paints in list order, so the last
		// shape is on top and wins.
		for (int i = list.size() - 1; i >= 0; i--) {
			DrawingShape s = list.getShape(i);
			Rectangle b = grid.toViewBounds(s.getBounds());
			// The bounds grow by 2 pixels so a press on the selection frame, drawn 2 pixels
			// outside the shape, still hits it.
			b.grow(2, 2);
			if (grid.getShapeView(s).isShown() && b.contains(p)) {
				return s;
			}
		}
		return null;
	}

	/** Returns the selected shape whose resize handle lies under a point of the grid, or null. */
	private DrawingShape handleAt(CalcSheetPane grid, Point p) {
		ShapeCollection sel = getSheet().getShapeList().getSelection();
		for (int i = 0; i < sel.size(); i++) {
			Rectangle b = grid.toViewBounds(sel.getShape(i).getBounds());
			// The hit area reaches HANDLE pixels on every side of the bottom-right corner, twice
			// the painted handle.
			Rectangle h = new Rectangle(b.x + b.width - HANDLE, b.y + b.height - HANDLE, 2 * HANDLE, 2 * HANDLE);
			if (h.contains(p)) {
				return sel.getShape(i);
			}
		}
		return null;
	}

	public void mousePressed(MouseEvent e) {
		CalcSheetPane grid = getGrid();
		CalcSheet sheet = getSheet();
		ShapeCollection list = sheet.getShapeList();
		// Handles are tested first, so a press on a handle that lies over another shape resizes
		// instead of selecting the shape on top.
		DrawingShape handle = handleAt(grid, e.getPoint());
		DrawingShape hit = handle != null ? handle : shapeAt(grid, e.getPoint());
		mode = NONE;
		if (hit == null) {
			// The event is not consumed here, so the cells also take a press that misses every
			// shape.
			if (list.getSelectionCount() > 0) {
				list.setSelected(false);
				grid.repaint();
			}
			bean.setCurrentHandler(null);
			bean.getActionUpdater().update();
			return;
		}
		e.consume();
		bean.setCurrentHandler(this);
		// A double click on a handle counts as a resize press, not an edit.
		if (e.getClickCount() >= 2 && handle == null) {
			list.select(hit, false);
			if (hit instanceof ChartObject) {
				grid.getShapeView(hit).startEdit();
			} else if (hit.isTextBox() || hit.getText() != null) {
				editText(hit);
			}
			return;
		}
		// Shift on a selected shape deselects it. A plain press on a selected shape keeps the
		// whole selection so it can be moved together.
		if (e.isShiftDown() && handle == null && list.getSelection().contains(hit)) {
			list.deselect(hit);
		} else if (!list.getSelection().contains(hit)) {
			list.select(hit, e.isShiftDown());
		}
		grid.repaint();
		bean.getActionUpdater().update();
		// When the press deselected the shape, or object editing is protected, selection still
		// changes but nothing moves.
		if (!list.getSelection().contains(hit) || !ProtectionManager.INSTANCE.isObjectEditingAllowed()) {
			return;
		}
		mode = handle != null ? RESIZE : MOVE;
		// A resize acts on the handle's shape alone, while a move acts on every selected shape.
		targets = handle != null ? new DrawingShape[] { handle } : selected();
		original = new Rectangle[targets.length];
		for (int i = 0; i < targets.length; i++) {
			// Each drag step applies the total offset to these start bounds, and cancel restores
			// them.
			original[i] = targets[i].getBounds();
		}
		start = e.getPoint();
		moved = false;
		// The snapshot begins before any change and is posted only if the drag really moved.
		edit = new SnapshotEdit(handle != null ? "Size Object" : "Move Object", sheet.getBook());
	}

	private DrawingShape[] selected() {
		ShapeCollection sel = getSheet().getShapeList().getSelection();
		DrawingShape[] a = new DrawingShape[sel.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = sel.getShape(i);
		}
		return a;
	}

	public void mouseDragged(MouseEvent e) {
		if (mode == NONE) {
			return;
		}
		e.consume();
		int dx = e.getX() - start.x;
		int dy = e.getY() - start.y;
		// Until the pointer passes 3 pixels in some direction, nothing moves, so a plain click
		// makes no undo step. After that, any offset counts.
		if (!moved && Math.abs(dx) < 3 && Math.abs(dy) < 3) {
			return;
		}
		moved = true;
		for (int i = 0; i < targets.length; i++) {
			Rectangle b = new Rectangle(original[i]);
			if (mode == RESIZE) {
				// Resizing keeps the top-left corner and at least 4 pixels per side.
				b.width = Math.max(4, b.width + dx);
				b.height = Math.max(4, b.height + dy);
			} else {
				// Each shape is clamped to the sheet's top and left edges on its own, so a group
				// pushed against an edge loses its relative placement.
				b.x = Math.max(0, b.x + dx);
				b.y = Math.max(0, b.y + dy);
			}
			setBounds(targets[i], b);
		}
		getGrid().repaint();
	}

	/** Moves a shape to bounds in sheet pixels (not yet an undo step; the caller records one). */
	public static void setBounds(DrawingShape s, Rectangle sheetBounds) {
		s.setAnchor(AnchorObject.fromBounds(s.getSheet().getColumnInfo(), sheetBounds));
	}

	public void mouseReleased(MouseEvent e) {
		if (mode == NONE) {
			return;
		}
		e.consume();
		mode = NONE;
		// A click without movement posts nothing and leaves the book unmodified.
		if (moved) {
			getSheet().getBook().setModified(true);
			edit.end();
			bean.getBookView().getUndoSupport().postEdit(edit);
			getSheet().getBook().fireChanged();
		}
		edit = null;
	}

	/** Selects a shape alone and starts editing its text (the text edit handler becomes current). */
	public void editText(DrawingShape s) {
		getSheet().getShapeList().select(s, false);
		TextEditHandler h = new TextEditHandler(bean, getGrid().getShapeView(s));
		bean.setCurrentHandler(h);
		h.start();
		bean.getActionUpdater().update();
	}

	/** Puts back a move in progress, clears the shape selection and gives the mouse back to the cells. */
	public void cancel() {
		// A cancel during a drag returns every target to its start bounds and posts no undo step.
		if (mode != NONE) {
			for (int i = 0; i < targets.length; i++) {
				setBounds(targets[i], original[i]);
			}
			mode = NONE;
		}
		getSheet().getShapeList().setSelected(false);
		bean.setCurrentHandler(null);
		getGrid().repaint();
		bean.getActionUpdater().update();
	}
}
