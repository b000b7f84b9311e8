package com.tf.drawing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.tf.calc.ctrl.filter.CommentDisplay;
import com.tf.calc.view.CalcSheetPane;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.ShapeKeys;

/**
 * The view of a shape in a grid: it paints the shape (fill, shadow, outline and rich text) and owns the text
 * view that edits its text. It finds its shape by id, so it outlives the copies an undo puts back.
 */
public class ShapeView implements com.tf.cvcalc.view.TextShapeView, com.tf.cvcalc.view.GraphicElementView {

	private static final Color INDICATOR = new Color(0xE0, 0x20, 0x20);

	private final CalcSheetPane grid;
	private final com.tf.calc.doc.CalcSheet sheet;
	private final int lowId;
	private final TextView textView;

	/**
	 * Creates the view of a shape in a grid.
	 */
	public ShapeView(CalcSheetPane grid, DrawingShape shape) {
		this.grid = grid;
		this.sheet = shape.getSheet();
		// Only the low ten bits of the id are kept. The shape is looked up again by them on each
		// call, so a copy of the shape that undo puts back with the same low bits is still found.
		this.lowId = shape.getShapeId() & 0x3ff;
		this.textView = new TextView(this);
	}

	/** Returns the grid. */
	public CalcSheetPane getGrid() {
		return grid;
	}

	/** Returns the shape as the sheet holds it now, or null when it was removed. */
	public DrawingShape getShape() {
		return sheet.getShapeList().findShape(lowId);
	}

	/** Makes the window's text edit handler take the shape, so that editing its text is the current mode. */
	public void prepareText() {
		grid.getMainBean().setCurrentHandler(new com.tf.drawing.handler.TextEditHandler(grid.getMainBean(), this));
	}

	/** Starts editing the shape: a chart opens the chart dialog on it, a shape with text edits its text. */
	public void startEdit() {
		DrawingShape s = getShape();
		if (s instanceof com.tf.cvcalc.doc.ChartObject) {
			new com.tf.calc.view.ChartWizardLauncher(grid).edit((com.tf.cvcalc.doc.ChartObject) s);
		} else {
			grid.getMainBean().getObjectEditHandler().editText(s);
		}
	}

	/** Returns the view that edits the shape's text. */
	public TextView getTextView() {
		return textView;
	}

	/** Returns the shape's bounds in the grid's coordinates. */
	public Rectangle getViewBounds() {
		return grid.toViewBounds(getShape().getBounds());
	}

	/** Tells whether the grid shows the shape: it is not hidden (and, for a comment box, comments are shown) or its text is being edited. */
	public boolean isShown() {
		DrawingShape s = getShape();
		if (s == null) {
			return false;
		}
		if (textView.isEditing()) {
			return true;
		}
		// Editing overrides both the hidden flag and the comment mode, so an open text area always
		// has its shape painted under it. A comment box is shown only when the CommentDisplay mode
		// is not 0.
		return !s.isHidden() && (s.getProperty(ShapeKeys.COMMENT) == null || CommentDisplay.getMode() != 0);
	}

	/** Paints the shape when shown. */
	public void paint(Graphics2D g) {
		if (!isShown()) {
			return;
		}
		DrawingShape s = getShape();
		Rectangle b = getViewBounds();
		// When ShapePainter reports it painted the shape, the plain box drawing below is skipped.
		if (ShapePainter.paint(g, s, b)) {
			return;
		}
		ShadowFormat shadow = (ShadowFormat) s.getProperty(DrawingShape.SHADOW_FORMAT);
		if (shadow != null) {
			g.setColor(shadow.getColor().toColor());
			// The shadow is the shape's rectangle moved by the offset on both axes. It is painted
			// before the fill, so the fill covers the overlap.
			g.fillRect(b.x + shadow.getOffset(), b.y + shadow.getOffset(), b.width, b.height);
		}
		Integer fill = (Integer) s.getProperty(DrawingShape.FILL_COLOR);
		// Only the low 24 bits are used, so any alpha byte in the stored value is dropped and the
		// fill is opaque. For example, 0x80FF0000 paints as opaque red.
		g.setColor(fill == null ? Color.WHITE : new Color(fill.intValue() & 0xFFFFFF));
		g.fillRect(b.x, b.y, b.width, b.height);
		LineFormat line = (LineFormat) s.getProperty(DrawingShape.LINE_FORMAT);
		g.setColor(line == null ? Color.BLACK : line.getColor().toColor());
		// drawRect covers width + 1 pixels, so subtracting 1 keeps the outline on the filled area.
		g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
		if (s.getProperty(ShapeKeys.COMMENT) != null) {
			CommentInfo c = sheet.getCommentManager().getComment(s);
			if (c != null) {
				Rectangle cell = grid.getCellRect(c.getRow(), c.getColumn());
				// Links the comment box's top-left corner to the top-right corner of its cell.
				g.drawLine(cell.x + cell.width, cell.y, b.x, b.y);
			}
		}
		// While the text area is open it shows the text itself, so painting the text here as well
		// would show it twice.
		if (s.getText() != null && !textView.isEditing()) {
			paintText(g, s.getText(), b);
		}
	}

	private void paintText(Graphics2D g, RichText text, Rectangle b) {
		// The text is inset by 3 pixels left and right and 2 pixels top and bottom. The b.width -
		// 6 below is this clip's width.
		Graphics2D g2 = (Graphics2D) g.create(b.x + 3, b.y + 2, b.width - 6, b.height - 4);
		String t = text.getText();
		int y = 0;
		int x = 0;
		int lineHeight = 0;
		for (int i = 0; i < t.length(); i++) {
			char ch = t.charAt(i);
			Font f = font(text.getFontIndexAt(i));
			g2.setFont(f);
			// A line is as tall as the tallest font seen on it so far, including the font at the
			// newline.
			lineHeight = Math.max(lineHeight, g2.getFontMetrics().getHeight());
			if (ch == '\n') {
				y += lineHeight;
				x = 0;
				lineHeight = 0;
				continue;
			}
			int w = g2.getFontMetrics().charWidth(ch);
			// At the start of a word, the whole word's width decides whether to wrap, so words
			// move to the next line whole. A word wider than the box is capped at the box width,
			// so it starts a fresh line and then breaks character by character.
			if (ch != ' ' && (i == 0 || t.charAt(i - 1) == ' ')) {
				int end = i;
				while (end < t.length() && t.charAt(end) != ' ' && t.charAt(end) != '\n') {
					end++;
				}
				w = Math.min(g2.getFontMetrics().stringWidth(t.substring(i, end)), b.width - 6);
			}
			// The x > 0 test means nothing wraps at the start of a line, which would only leave an
			// empty line.
			if (x + w > b.width - 6 && x > 0) {
				y += lineHeight;
				x = 0;
			}
			g2.setColor(Color.BLACK);
			// y is the top of the line, so the ascent is added to reach the baseline.
			g2.drawString(String.valueOf(ch), x, y + g2.getFontMetrics().getAscent());
			x += g2.getFontMetrics().charWidth(ch);
		}
		g2.dispose();
	}

	private Font font(short index) {
		Object f = sheet.getBook().getFontFormats().get(index);
		return ((FontFormat) f).toFont(1.0);
	}

	/**
	 * Paints the shapes of the grid's sheet, then the red triangle of each commented cell when comments are
	 * shown (CommentDisplay mode 1 or 2).
	 */
	public static void paintShapes(CalcSheetPane grid, Graphics2D g) {
		com.tf.calc.doc.CalcSheet sheet = grid.getSheet();
		IShapeList shapes = sheet.getShapeList();
		for (int i = 0; i < shapes.size(); i++) {
			grid.getShapeView(shapes.getShape(i)).paint(g);
		}
		// Mode 0 hides the indicators as well as the comment boxes.
		if (CommentDisplay.getMode() == 0) {
			return;
		}
		g.setColor(INDICATOR);
		for (java.util.Iterator it = sheet.getCommentManager().iterator(); it.hasNext();) {
			CommentInfo c = (CommentInfo) it.next();
			Rectangle r = grid.getCellRect(c.getRow(), c.getColumn());
			// Cells of zero width or height get no triangle.
			if (r.width > 0 && r.height > 0) {
				int x = r.x + r.width;
				// A 6-pixel triangle in the cell's top-right corner, with points (x-6, y), (x, y)
				// and (x, y+6).
				g.fillPolygon(new int[] { x - 6, x, x }, new int[] { r.y, r.y, r.y + 6 }, 3);
			}
		}
	}

	/**
	 * Returns the hover text of a cell: the text of its comment when the comment's box is not shown (and
	 * comments are shown at all), else its hyperlink's screen tip, address or place; null when it has none.
	 */
	public static String hoverText(com.tf.calc.doc.CalcSheet sheet, int row, int col) {
		CommentInfo c = sheet.getCommentManager().getComment(row, col);
		DrawingShape box = c == null ? null : c.getShape(sheet.getShapeList());
		// The comment text is the hover text only when its box is hidden, since a shown box
		// already displays it.
		if (box != null && box.isHidden() && CommentDisplay.getMode() != 0) {
			// & is escaped first so the entities added for < are not escaped again. For example,
			// "a<b & c" becomes "a&lt;b &amp; c".
			String t = c.getText(sheet.getShapeList()).replace("&", "&amp;").replace("<", "&lt;");
			return "<html>" + t.replace("\n", "<br>") + "</html>";
		}
		com.tf.cvcalc.doc.Hyperlink h = sheet.getHyperlinkTable().getHyperlink(row, col);
		if (h == null) {
			return null;
		}
		// The screen tip is preferred, then the address, then the location.
		return h.getScreenTip() != null ? h.getScreenTip() : h.hasAddress() ? h.getAddress() : h.getLocation();
	}
}
