package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.tf.cvcalc.doc.ChartObject;

/**
 * Paints the shapes that are not boxes: pictures, charts, ellipses, lines and freeforms (their points scaled to
 * the bounds), with their fill and line.
 */
public final class ShapePainter {

	private ShapePainter() {
	}

	/** Paints a shape into bounds of the grid when it is of a kind this class paints, and tells whether it was. */
	public static boolean paint(Graphics2D g, DrawingShape s, Rectangle b) {
		Integer fill = (Integer) s.getProperty(DrawingShape.FILL_COLOR);
		LineFormat line = (LineFormat) s.getProperty(DrawingShape.LINE_FORMAT);
		Color lineColor = line == null ? Color.BLACK : line.getColor().toColor();
		// The stroke is set before the switch, so charts are also painted with the line width.
		g.setStroke(new BasicStroke(line == null ? 1f : line.getWidth()));
		int[] path = (int[]) s.getProperty(DrawingShape.PATH);
		switch (s.getShapeType()) {
		case DrawingShape.TYPE_PICTURE:
			BufferedImage img = (BufferedImage) s.getProperty(DrawingShape.IMAGE);
			if (fill != null) {
				g.setColor(new Color(fill.intValue() & 0xFFFFFF));
				g.fillRect(b.x, b.y, b.width, b.height);
			}
			// The fill is painted first, so it shows through the transparent parts of the image.
			g.drawImage(img, b.x, b.y, b.width, b.height, null);
			if (line != null) {
				g.setColor(lineColor);
				// One is taken off the width and height so the outline stays inside the bounds;
				// ellipses do the same.
				g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
			}
			break;
		case DrawingShape.TYPE_CHART:
			((ChartObject) s).paint(g, b);
			break;
		case DrawingShape.TYPE_ELLIPSE:
			// An ellipse with no fill is painted white, not left transparent.
			g.setColor(fill == null ? Color.WHITE : new Color(fill.intValue() & 0xFFFFFF));
			g.fillOval(b.x, b.y, b.width, b.height);
			g.setColor(lineColor);
			g.drawOval(b.x, b.y, b.width - 1, b.height - 1);
			break;
		case DrawingShape.TYPE_LINE:
		case DrawingShape.TYPE_FREEFORM:
			g.setColor(lineColor);
			// PATH holds x,y pairs. Its largest point is stretched to the bounds, and starting at
			// 1 avoids dividing by zero. Example: {0,0,100,50} in 200x100 bounds gives sx = sy =
			// 2, a line from the corner to (200,100).
			int w = 1, h = 1;
			for (int i = 0; i + 1 < path.length; i += 2) {
				w = Math.max(w, path[i]);
				h = Math.max(h, path[i + 1]);
			}
			double sx = b.width / (double) w, sy = b.height / (double) h;
			// Joins each point to the one before it; a lone trailing value is ignored.
			for (int i = 2; i + 1 < path.length; i += 2) {
				g.drawLine(b.x + (int) (path[i - 2] * sx), b.y + (int) (path[i - 1] * sy), b.x + (int) (path[i] * sx),
						b.y + (int) (path[i + 1] * sy));
			}
			break;
		default:
			// The default stroke is put back on every return, so later painting does not keep this
			// shape's line width.
			g.setStroke(new BasicStroke());
			return false;
		}
		g.setStroke(new BasicStroke());
		return true;
	}
}
