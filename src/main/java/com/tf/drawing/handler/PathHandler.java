package com.tf.drawing.handler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

import com.tf.calc.view.CalcMainBean;
import com.tf.drawing.DrawingShape;

/**
 * Draws a freeform line: each mouse press adds a corner; a double click, or a release the handler has already
 * seen (Enter hands on the grid's last mouse event), finishes the path into a freeform shape.
 */
public class PathHandler extends DrawingHandler implements MouseDrawingHandler {

	private final List<Point> points = new ArrayList<Point>();
	private Point hover;
	private MouseEvent last;

	/**
	 * Creates the path handler of a window's bean.
	 */
	public PathHandler(CalcMainBean bean) {
		super(bean);
	}

	/** Returns the path drawn so far in the grid's coordinates, or null when none is started. */
	public GeneralPath getPath() {
		if (points.isEmpty()) {
			return null;
		}
		GeneralPath p = new GeneralPath();
		p.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < points.size(); i++) {
			p.lineTo(points.get(i).x, points.get(i).y);
		}
		if (hover != null) {
			p.lineTo(hover.x, hover.y);
		}
		return p;
	}

	public void mousePressed(MouseEvent e) {
		last = e;
		e.consume();
		// A double click finishes only once two corners exist. Otherwise its press adds a corner
		// like any other press.
		if (e.getClickCount() >= 2 && points.size() >= 2) {
			finish();
			return;
		}
		points.add(e.getPoint());
		getGrid().repaint();
	}

	public void mouseDragged(MouseEvent e) {
		last = e;
		hover = e.getPoint();
		getGrid().repaint();
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		e.consume();
		// The same event object seen a second time, or an event that is not a release, has been
		// handed on again, as when Enter passes the grid's last mouse event. Either case finishes
		// the path.
		if (e == last || e.getID() != MouseEvent.MOUSE_RELEASED) {
			finish();
			return;
		}
		last = e;
		// The end point of a drag becomes a corner.
		if (hover != null) {
			points.add(hover);
			hover = null;
		}
	}

	/** Makes the points drawn so far into a freeform shape (two points at least) and ends the path mode. */
	public DrawingShape finish() {
		// The points are copied and the handler state is cleared first, so the handler is left
		// empty even when fewer than two points return null.
		List<Point> pts = new ArrayList<Point>(points);
		points.clear();
		hover = null;
		bean.setDrawType((byte) -1);
		if (pts.size() < 2) {
			getGrid().repaint();
			return null;
		}
		// The bounds start as a zero-size rectangle at the first point and grow to hold every
		// point.
		Rectangle r = new Rectangle(pts.get(0));
		for (Point p : pts) {
			r.add(p);
		}
		int[] path = new int[pts.size() * 2];
		for (int i = 0; i < pts.size(); i++) {
			// Points are stored relative to the bounds. For example, (10, 40) and (30, 20) give
			// bounds (10, 20, 20, 20) and path {0, 20, 20, 0}.
			path[2 * i] = pts.get(i).x - r.x;
			path[2 * i + 1] = pts.get(i).y - r.y;
		}
		// A purely horizontal or vertical path has zero height or width, so each side is kept at 1
		// pixel at least.
		r.width = Math.max(1, r.width);
		r.height = Math.max(1, r.height);
		return insertShape(DrawingShape.TYPE_FREEFORM, getGrid().toAnchorBounds(r), path);
	}

	public void cancel() {
		points.clear();
		hover = null;
		bean.setDrawType((byte) -1);
		getGrid().repaint();
	}

	/** Paints the path drawn so far. */
	public void paint(Graphics2D g) {
		super.paint(g);
		GeneralPath p = getPath();
		if (p != null) {
			g.setColor(Color.DARK_GRAY);
			g.draw(p);
		}
	}
}
