package com.tf.drawing.handler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import com.tf.calc.view.CalcMainBean;
import com.tf.calc.view.CalcSheetPane;
import com.tf.drawing.DrawingShape;

/**
 * Creates a shape of the bean's draw type (rectangle, ellipse, line, text box...) by a mouse drag on the grid;
 * a plain click makes one of the default size. A text box opens for typing once created.
 */
public class CreationHandler extends DrawingHandler implements MouseDrawingHandler {

	/** The size of a shape made by a click, in pixels. */
	public static final int DEFAULT_WIDTH = 96, DEFAULT_HEIGHT = 64;

	private Point start, end;

	/**
	 * Creates the creation handler of a window's bean.
	 */
	public CreationHandler(CalcMainBean bean) {
		super(bean);
	}

	/** Returns the kind of shape the handler creates. */
	public int getShapeType() {
		// Only the low byte of the draw type is the shape kind.
		return bean.getDrawType() & 0xFF;
	}

	public void mousePressed(MouseEvent e) {
		// Presses on the row or column headers start no shape and are not consumed.
		if (e.getX() < CalcSheetPane.ROW_HEADER_WIDTH || e.getY() < CalcSheetPane.COLUMN_HEADER_HEIGHT) {
			return;
		}
		start = end = e.getPoint();
		e.consume();
	}

	public void mouseDragged(MouseEvent e) {
		if (start != null) {
			end = e.getPoint();
			getGrid().repaint();
			e.consume();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (start == null) {
			return;
		}
		e.consume();
		Point a = start;
		Point b = e.getPoint();
		// The corners are cleared before creating the shape, so the dashed outline is no longer
		// painted once the shape exists.
		start = end = null;
		// A move under 4 pixels in both directions counts as a click and gets the default 96x64
		// size. For example, a press at (100, 50) spans to (196, 114).
		if (Math.abs(b.x - a.x) < 4 && Math.abs(b.y - a.y) < 4) {
			b = new Point(a.x + DEFAULT_WIDTH, a.y + DEFAULT_HEIGHT);
		}
		create(a, b);
	}

	/**
	 * Creates the shape spanned by two corners in the grid's coordinates (a line runs from the first to the
	 * second), ends the creation mode and, for a text box, starts its text editing.
	 */
	public DrawingShape create(Point a, Point b) {
		int type = getShapeType();
		Rectangle r = span(a.x, a.y, b.x, b.y);
		int[] path = null;
		if (type == DrawingShape.TYPE_LINE) {
			// The line's end points are relative to its bounds. For example, a drag from (10, 50)
			// to (40, 20) gives bounds (10, 20, 30, 30) and path {0, 30, 30, 0}.
			path = new int[] { a.x - r.x, a.y - r.y, b.x - r.x, b.y - r.y };
		}
		// Draw type -1 ends creation mode before the shape is inserted, and inserting makes the
		// object edit handler current.
		bean.setDrawType((byte) -1);
		DrawingShape s = insertShape(type, getGrid().toAnchorBounds(r), path);
		if (s.isTextBox()) {
			bean.getObjectEditHandler().editText(s);
		}
		return s;
	}

	public void cancel() {
		start = end = null;
		bean.setDrawType((byte) -1);
		getGrid().repaint();
	}

	/** Paints the outline of the shape being dragged. */
	public void paint(Graphics2D g) {
		super.paint(g);
		if (start == null) {
			return;
		}
		g.setColor(Color.DARK_GRAY);
		g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 4f, 4f }, 0f));
		Rectangle r = span(start.x, start.y, end.x, end.y);
		int type = getShapeType();
		if (type == DrawingShape.TYPE_LINE) {
			g.drawLine(start.x, start.y, end.x, end.y);
		} else if (type == DrawingShape.TYPE_ELLIPSE) {
			g.drawOval(r.x, r.y, r.width, r.height);
		} else {
			g.drawRect(r.x, r.y, r.width, r.height);
		}
		// Restores a solid stroke so later painting on g is not dashed.
		g.setStroke(new BasicStroke());
	}
}
