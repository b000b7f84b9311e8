package com.tf.calc.view;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcColumnInfo;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * The grid view of the active sheet: paints the cells as the model holds them (text, fonts, fills, borders,
 * alignment, merges, hidden rows and columns), the row and column headers and the selection; the mouse and
 * the arrow keys move and extend the sheet's selection.
 */
public class CalcSheetPane extends JPanel implements com.tf.cvcalc.view.GridView, com.tf.cvcalc.view.SheetPane, PagePort, CalcSheetView, SheetView,
		com.tf.cvcalc.view.SheetView, com.tf.drawing.ShapeViewContainer {

	/** Width of the row headers. */
	public static final int ROW_HEADER_WIDTH = 40;

	/** Height of the column headers. */
	public static final int COLUMN_HEADER_HEIGHT = 20;

	private static final Color GRID = new Color(0xD0, 0xD7, 0xE5);
	private static final Color HEADER = new Color(0xE9, 0xEE, 0xF5);
	private static final Color HEADER_SELECTED = new Color(0xF9, 0xD9, 0x9F);
	private static final Color HEADER_LINE = new Color(0x9E, 0xB6, 0xCE);
	private static final Color SELECTION = new Color(0x31, 0x6A, 0xC5);
	private static final Font HEADER_FONT = new Font("Dialog", Font.PLAIN, 11);

	/** Drag modes of the mouse. */
	private static final int DRAG_NONE = 0, DRAG_CELLS = 1, DRAG_ROWS = 2, DRAG_COLUMNS = 3, RESIZE_COLUMN = 4,
			RESIZE_ROW = 5;

	/** The book view that owns the grid. */
	private final CalcBookView bookView;

	/** The first row and column shown. */
	private int topRow, leftCol;

	/** The last mouse event on the grid. */
	private MouseEvent lastMouseEvent;

	/** Whether rows and columns may be resized with the mouse. */
	private boolean resizable = true;

	/** The current drag: mode, anchor row/column, resized index and its undo edit. */
	private int dragMode, anchorRow, anchorCol, resizeIndex;

	/** Whether the current mouse drag belongs to the window's drawing handler. */
	private boolean drawingDrag;
	private SnapshotEdit resizeEdit;

	/** The views of the shapes shown, by sheet and shape id. */
	private final java.util.Map<java.util.List<Object>, com.tf.drawing.ShapeView> shapeViews =
			new java.util.HashMap<java.util.List<Object>, com.tf.drawing.ShapeView>();

	/**
	 * Creates the grid of a book view.
	 */
	public CalcSheetPane(CalcBookView bookView) {
		super(null);
		this.bookView = bookView;
		setBackground(Color.WHITE);
		setFocusable(true);
		// Tab and Shift+Tab would otherwise be taken by focus traversal and never reach the grid's
		// keys.
		setFocusTraversalKeysEnabled(false);
		// Registering with the tooltip manager is what makes Swing call getToolTipText.
		javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
		putClientProperty("SelectionManipulationImpl", bookView.getController());
		MouseHandler mouse = new MouseHandler();
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				com.tf.cvcalc.ctrl.StateUpdater.INSTANCE.update();
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				typed(e);
			}
		});
		installMoveKeys();
	}

	// ---- the roles the grid plays for the actions

	/** Returns the book view that owns the grid. */
	public CalcBookView getBookView() {
		return bookView;
	}

	/** Returns the book view that owns the grid. */
	public CalcBookView getOwnerView() {
		return bookView;
	}

	/** Returns the active sheet. */
	public CalcSheet getSheet() {
		return bookView.getActiveSheet();
	}

	/** Returns the book. */
	public CalcBook getBook() {
		return bookView.getBook();
	}

	/** Returns the content bean. */
	public CalcMainBean getMainBean() {
		return bookView.getFrame().getMainBean();
	}

	/** Returns the window's undo manager. */
	public UndoManager getActiveUndoManager() {
		return bookView.getFrame().getActiveUndoManager();
	}

	/** Returns the id of the application the window belongs to. */
	public Object getApplicationID() {
		return bookView.getFrame().getApplicationID();
	}

	/** Returns the window's menu bar. */
	public JMenuBar getJMenuBar() {
		return bookView.getFrame().getJMenuBar();
	}

	/** Passes a change notice on to the window. */
	public void propertyChange(PropertyChangeEvent evt) {
		bookView.getFrame().propertyChange(evt);
	}

	/** Returns the sheet's selection. */
	public Selection getSelection() {
		return getSheet().getSelection();
	}

	/** Returns the cell editor. */
	public CellEditorPanel getCellEditor() {
		return bookView.getCellEditor();
	}

	/** Returns the formula bar, whose text area edits the cell too. */
	public com.tf.calc.view.ui.FormulaBar getFormulaEditor() {
		return getMainBean().getFormulaBar();
	}

	/** Returns the last mouse event on the grid, or null. */
	public MouseEvent getLastMouseEvent() {
		return lastMouseEvent;
	}

	/** Sets whether rows and columns may be resized with the mouse. */
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	/** Repaints the cells and places the cell editor again. */
	public void refresh() {
		bookView.getCellEditor().place();
		repaint();
	}

	// ---- geometry

	/** Returns the first row shown. */
	public int getTopRow() {
		return topRow;
	}

	/** Returns the first column shown. */
	public int getLeftColumn() {
		return leftCol;
	}

	/** Shows the sheet from the given first row and column. */
	public void scrollTo(int row, int col) {
		// Both indexes are clamped into the sheet; only the book's main sheet view passes its
		// scroll on to the book view.
		topRow = Math.max(0, Math.min(row, CalcSheet.MAX_ROWS - 1));
		leftCol = Math.max(0, Math.min(col, CalcSheet.MAX_COLUMNS - 1));
		if (this == bookView.getSheetView()) {
			bookView.paneScrolled(topRow, leftCol);
		}
		refresh();
	}

	/** Returns the width of a column in pixels, 0 when hidden. */
	public int columnWidth(int col) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		return info.isColumnHidden(col) ? 0 : info.getColumnWidth(col);
	}

	/** Returns the height of a row in pixels, 0 when hidden. */
	public int rowHeight(int row) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		return info.isRowHidden(row) ? 0 : info.getRowHeight(row);
	}

	/** Returns the x of a column's left edge in the grid's coordinates. */
	public int columnX(int col) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		// Measured from the first shown column, so columns left of it get an x inside or left of
		// the row header.
		return ROW_HEADER_WIDTH + info.getColumnX(col) - info.getColumnX(leftCol);
	}

	/** Returns the y of a row's top edge in the grid's coordinates. */
	public int rowY(int row) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		return COLUMN_HEADER_HEIGHT + info.getRowY(row) - info.getRowY(topRow);
	}

	/** Returns the column at x (the first shown column left of the cells). */
	public int columnAt(int x) {
		// Left of the cells gives the first shown column. Hidden columns, of width 0, are stepped
		// over, and the result never passes the last column. With widths of 64 from column 0: x
		// 40–103 is column 0, x 104 is column 1.
		int cx = ROW_HEADER_WIDTH;
		int c = leftCol;
		if (x < cx) {
			return leftCol;
		}
		while (c < CalcSheet.MAX_COLUMNS - 1 && cx + columnWidth(c) <= x) {
			cx += columnWidth(c);
			c++;
		}
		return c;
	}

	/** Returns the row at y (the first shown row above the cells). */
	public int rowAt(int y) {
		int cy = COLUMN_HEADER_HEIGHT;
		int r = topRow;
		if (y < cy) {
			return topRow;
		}
		while (r < CalcSheet.MAX_ROWS - 1 && cy + rowHeight(r) <= y) {
			cy += rowHeight(r);
			r++;
		}
		return r;
	}

	/** Returns the bounds of a cell, or of the merged area it belongs to, in the grid's coordinates. */
	public Rectangle getCellRect(int row, int col) {
		CellRange m = getSheet().getMergeManager().findMergedRange(row, col);
		if (m != null) {
			return rangeRect(m);
		}
		return new Rectangle(columnX(col), rowY(row), columnWidth(col), rowHeight(row));
	}

	/** Returns the bounds of a range in the grid's coordinates. */
	public Rectangle rangeRect(CellRange r) {
		int x = columnX(r.getStartColumn());
		int y = rowY(r.getStartRow());
		int w = 0;
		// Summing stops once the right edge passes the grid, so a range as wide as the sheet costs
		// only the shown columns, and its width is cut there.
		for (int c = r.getStartColumn(); c <= r.getEndColumn() && c < CalcSheet.MAX_COLUMNS && x + w < getWidth(); c++) {
			w += columnWidth(c);
		}
		int h = 0;
		// Rows stop at the grid's bottom the same way.
		for (int row = r.getStartRow(); row <= r.getEndRow() && row < CalcSheet.MAX_ROWS && y + h < getHeight(); row++) {
			h += rowHeight(row);
		}
		return new Rectangle(x, y, w, h);
	}

	/** Converts bounds in sheet pixels (from the top-left of A1) into the grid's coordinates. */
	public Rectangle toViewBounds(Rectangle b) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		// The inverse of toAnchorBounds: sheet pixels shifted by the headers and the scrolled-off
		// part of the sheet.
		return new Rectangle(b.x + ROW_HEADER_WIDTH - info.getColumnX(leftCol),
				b.y + COLUMN_HEADER_HEIGHT - info.getRowY(topRow), b.width, b.height);
	}

	/** Returns the number of rows fully shown. */
	public int getVisibleRowCount() {
		int n = 0;
		int y = COLUMN_HEADER_HEIGHT;
		for (int r = topRow; r < CalcSheet.MAX_ROWS && y + rowHeight(r) <= getHeight(); r++) {
			y += rowHeight(r);
			n++;
		}
		// At least 1, so paging always moves even when no row fits fully.
		return Math.max(1, n);
	}

	/** Returns the number of columns fully shown. */
	public int getVisibleColumnCount() {
		int n = 0;
		int x = ROW_HEADER_WIDTH;
		for (int c = leftCol; c < CalcSheet.MAX_COLUMNS && x + columnWidth(c) <= getWidth(); c++) {
			x += columnWidth(c);
			n++;
		}
		return Math.max(1, n);
	}

	/** Scrolls so that a cell is fully shown. */
	public void scrollToVisible(int row, int col) {
		int top = topRow;
		int left = leftCol;
		if (row < top) {
			top = row;
		} else {
			// Each step stores top into topRow at once because rowY measures from topRow; without
			// that the cell would never seem to move and the loop would run on to top == row. The
			// height guard stops it when the grid has no room for any cell.
			while (top < row && rowY(row) + rowHeight(row) > getHeight() && getHeight() > COLUMN_HEADER_HEIGHT) {
				top++;
				topRow = top;
			}
		}
		if (col < left) {
			left = col;
		} else {
			// Same as the rows: leftCol moves with each step so columnX sees the new first column,
			// and the width guard stops it when no cell area is shown.
			while (left < col && columnX(col) + columnWidth(col) > getWidth() && getWidth() > ROW_HEADER_WIDTH) {
				left++;
				leftCol = left;
			}
		}
		scrollTo(top, left);
	}

	// ---- painting

	/** Paints the cells, the selection and the headers. */
	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		CalcSheet sheet = getSheet();
		int w = getWidth();
		int h = getHeight();
		int lastCol = leftCol;
		// The loop ends one past the last partly shown column. With widths of 64 and a width of
		// 150, it stops at 2 while column 1 is cut at 168. The cell clip hides the extra column,
		// and hidden columns, of width 0, are counted too.
		for (int x = ROW_HEADER_WIDTH; lastCol < CalcSheet.MAX_COLUMNS - 1 && x < w; lastCol++) {
			x += columnWidth(lastCol);
		}
		int lastRow = topRow;
		for (int y = COLUMN_HEADER_HEIGHT; lastRow < CalcSheet.MAX_ROWS - 1 && y < h; lastRow++) {
			y += rowHeight(lastRow);
		}
		if (this == bookView.getSheetView()) {
			bookView.syncScrollBars(topRow, leftCol, lastRow - topRow, lastCol - leftCol);
		}
		Shape clip = g.getClip();
		// Everything up to the shapes is clipped to the cell area, so overflowing text, borders
		// and the selection never paint over the headers, which come after the clip is restored.
		g.clipRect(ROW_HEADER_WIDTH, COLUMN_HEADER_HEIGHT, w - ROW_HEADER_WIDTH, h - COLUMN_HEADER_HEIGHT);
		// The order matters: fills, then grid lines, then the merged areas that cover those lines,
		// then texts, borders on top of the grid, and the selection tint last.
		paintFills(g, sheet, lastRow, lastCol);
		paintGrid(g, sheet, lastRow, lastCol);
		paintTexts(g, sheet, lastRow, lastCol);
		paintBorders(g, sheet, lastRow, lastCol);
		paintSelection(g, sheet);
		com.tf.drawing.ShapeView.paintShapes(this, g);
		getMainBean().paintDrawing(g);
		g.setClip(clip);
		paintHeaders(g, sheet, lastRow, lastCol);
		com.tf.calc.view.ui.FilterButton.layout(this);
	}

	private void paintFills(Graphics2D g, CalcSheet sheet, int lastRow, int lastCol) {
		for (int r = topRow; r <= lastRow; r++) {
			if (rowHeight(r) == 0) {
				continue;
			}
			for (int c = leftCol; c <= lastCol; c++) {
				Color fill = sheet.getCellFormat(r, c).getFillColor();
				if (fill != null && columnWidth(c) > 0) {
					g.setColor(fill);
					Rectangle b = getCellRect(r, c);
					g.fillRect(b.x, b.y, b.width, b.height);
				}
			}
		}
	}

	private void paintGrid(Graphics2D g, CalcSheet sheet, int lastRow, int lastCol) {
		g.setColor(GRID);
		int right = columnX(lastCol + 1);
		int bottom = rowY(lastRow + 1);
		for (int r = topRow, y = COLUMN_HEADER_HEIGHT; r <= lastRow; r++) {
			y += rowHeight(r);
			g.drawLine(ROW_HEADER_WIDTH, y - 1, right, y - 1);
		}
		for (int c = leftCol, x = ROW_HEADER_WIDTH; c <= lastCol; c++) {
			x += columnWidth(c);
			g.drawLine(x - 1, COLUMN_HEADER_HEIGHT, x - 1, bottom);
		}
		// Each merged area is filled over the grid lines just drawn, with its top-left cell's fill
		// or white, to erase its inner lines. The width and height less one leave its outer right
		// and bottom lines showing.
		for (CellRange m : sheet.getMergeManager().getMergedRanges()) {
			if (m.getEndRow() >= topRow && m.getStartRow() <= lastRow && m.getEndColumn() >= leftCol
					&& m.getStartColumn() <= lastCol) {
				Rectangle b = rangeRect(m);
				Color fill = sheet.getCellFormat(m.getStartRow(), m.getStartColumn()).getFillColor();
				g.setColor(fill == null ? Color.WHITE : fill);
				g.fillRect(b.x, b.y, b.width - 1, b.height - 1);
				g.setColor(GRID);
			}
		}
	}

	private void paintTexts(Graphics2D g, CalcSheet sheet, int lastRow, int lastCol) {
		for (int r = topRow; r <= lastRow; r++) {
			if (rowHeight(r) == 0) {
				continue;
			}
			for (int c = leftCol; c <= lastCol; c++) {
				if (columnWidth(c) == 0 || sheet.findCell(r, c) == null) {
					continue;
				}
				CellRange m = sheet.getMergeManager().findMergedRange(r, c);
				if (m != null && (m.getStartRow() != r || m.getStartColumn() != c)) {
					continue;
				}
				paintText(g, sheet, r, c, lastCol);
			}
		}
		// The first loop skips every cell of a merge but its top-left one, so a merge whose
		// top-left cell is scrolled above or left of the view is painted here from that cell.
		for (CellRange m : sheet.getMergeManager().getMergedRanges()) {
			boolean shown = m.getEndRow() >= topRow && m.getStartColumn() <= lastCol && m.getEndColumn() >= leftCol;
			if (shown && (m.getStartRow() < topRow || m.getStartColumn() < leftCol)
					&& sheet.findCell(m.getStartRow(), m.getStartColumn()) != null) {
				paintText(g, sheet, m.getStartRow(), m.getStartColumn(), lastCol);
			}
		}
	}

	/** Paints a cell's text: font, colour, alignment, indent; text overflows into empty cells on its right. */
	private void paintText(Graphics2D g, CalcSheet sheet, int r, int c, int lastCol) {
		String text = sheet.getDisplayText(r, c);
		if (text == null || text.length() == 0) {
			return;
		}
		CellFormat f = sheet.getCellFormat(r, c);
		Object value = sheet.getValue(r, c);
		Font font = f.getFont().toFont(1.0);
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		// the line's height and baseline come from the font without its script, which raises or lowers the text from them
		FontMetrics lm = g.getFontMetrics(new Font(font.getName(), font.getStyle(), font.getSize()));
		Rectangle b = getCellRect(r, c);
		int align = f.getHorizontalAlignment();
		// General alignment follows the value: numbers right, strings left, anything else centred.
		if (align == CellFormat.ALIGN_GENERAL) {
			align = value instanceof Double ? CellFormat.ALIGN_RIGHT
					: value instanceof String ? CellFormat.ALIGN_LEFT : CellFormat.ALIGN_CENTER;
		}
		// Each indent level is 9 px, e.g. an indent of 2 moves the text 18 px in.
		int indent = f.getIndent() * 9;
		String[] lines = text.split("\n");
		int textWidth = 0;
		for (String line : lines) {
			textWidth = Math.max(textWidth, fm.stringWidth(line));
		}
		Rectangle clip = new Rectangle(b);
		// A merged cell's bounds are wider than its own column, which is how a merge is told apart
		// here.
		boolean merged = b.width > columnWidth(c);
		// Only left-aligned, unwrapped, unmerged strings spill over. They take empty cells on the
		// right, up to one past lastCol, until the text plus its 4 px margin and indent fits.
		if (value instanceof String && !f.isWrapText() && !merged && textWidth + 4 + indent > b.width) {
			int cc = c + 1;
			while (cc <= lastCol + 1 && cc < CalcSheet.MAX_COLUMNS && clip.width < textWidth + 4 + indent
					&& sheet.findCell(r, cc) == null && align == CellFormat.ALIGN_LEFT) {
				clip.width += columnWidth(cc++);
			}
		} else if (value instanceof Double && textWidth + 4 > b.width) {
			text = "";
			while (fm.stringWidth(text + "#") + 4 <= b.width) {
				text += "#";
			}
			textWidth = fm.stringWidth(text);
			lines[0] = text;
		}
		int x;
		if (align == CellFormat.ALIGN_RIGHT) {
			x = b.x + b.width - textWidth - 3 - indent;
		} else if (align == CellFormat.ALIGN_CENTER || align == CellFormat.ALIGN_CENTER_ACROSS) {
			// Centred text ignores the indent.
			x = b.x + (b.width - textWidth) / 2;
		} else {
			x = b.x + 3 + indent;
		}
		int valign = f.getVerticalAlignment();
		// a subscript's lowered descent stays inside the cell
		int low = b.y + b.height - Math.max(lm.getDescent(), (int) font.getLineMetrics(text, g.getFontRenderContext()).getDescent()) - 2;
		int y;
		if (valign == CellFormat.VALIGN_TOP) {
			y = b.y + lm.getAscent() + 1;
		} else if (valign == CellFormat.VALIGN_CENTER) {
			y = b.y + (b.height - lm.getHeight()) / 2 + lm.getAscent();
		} else {
			y = low;
		}
		if (valign != CellFormat.VALIGN_TOP) {
			// With more than one line, bottom-aligned text rises by all extra lines and centred
			// text by half of them, so the block keeps its alignment.
			y -= (lines.length - 1) * lm.getHeight() / (valign == CellFormat.VALIGN_CENTER ? 2 : 1);
		}
		// the underline and the strike line move with the script's raised or lowered letters
		int shift = (int) Math.round(font.getTransform().getTranslateY());
		// A lowered script keeps its last baseline no lower than the bottom position, whatever the
		// vertical alignment.
		if (shift > 0) {
			y = Math.min(y, low - (lines.length - 1) * lm.getHeight());
		}
		Color color = f.getFontColor();
		Shape old = g.getClip();
		// The clip stops one pixel short on the right and bottom, so the text never covers the
		// cell's grid lines.
		g.clip(new Rectangle(clip.x, clip.y, clip.width - 1, clip.height - 1));
		g.setColor(color == null ? Color.BLACK : color);
		for (String line : lines) {
			g.drawString(line, x, y);
			textWidth = fm.stringWidth(line);
			int ly = y + shift;
			if (f.isUnderline()) {
				g.drawLine(x, ly + 1, x + textWidth, ly + 1);
			}
			if (f.isStrikeout()) {
				int sy = ly - fm.getAscent() / 3;
				g.drawLine(x, sy, x + textWidth, sy);
			}
			y += lm.getHeight();
		}
		g.setClip(old);
	}

	private void paintBorders(Graphics2D g, CalcSheet sheet, int lastRow, int lastCol) {
		Stroke old = g.getStroke();
		for (int r = topRow; r <= lastRow; r++) {
			for (int c = leftCol; c <= lastCol; c++) {
				CellFormat f = sheet.getCellFormat(r, c);
				if (!f.hasBorder() || rowHeight(r) == 0 || columnWidth(c) == 0) {
					continue;
				}
				Rectangle b = getCellRect(r, c);
				// The rectangle starts one pixel up and left, so the left and top borders lie on
				// the grid lines of the cells before, which are drawn one pixel inside each right
				// and bottom edge.
				int x1 = b.x - 1, y1 = b.y - 1, x2 = b.x + b.width - 1, y2 = b.y + b.height - 1;
				drawBorder(g, f, CellFormat.LEFT, x1, y1, x1, y2);
				drawBorder(g, f, CellFormat.RIGHT, x2, y1, x2, y2);
				drawBorder(g, f, CellFormat.TOP, x1, y1, x2, y1);
				drawBorder(g, f, CellFormat.BOTTOM, x1, y2, x2, y2);
			}
		}
		g.setStroke(old);
	}

	private void drawBorder(Graphics2D g, CellFormat f, int side, int x1, int y1, int x2, int y2) {
		int style = f.getBorderStyle(side);
		if (style == CellFormat.BORDER_NONE) {
			return;
		}
		Color color = f.getBorderColor(side);
		g.setColor(color == null ? Color.BLACK : color);
		// Medium is 2 px, thick 3 px, every other style 1 px; only dashed and dotted get a dash
		// pattern.
		float width = style == CellFormat.BORDER_MEDIUM ? 2f : style == CellFormat.BORDER_THICK ? 3f : 1f;
		float[] dash = style == CellFormat.BORDER_DASHED ? new float[] { 4f, 2f }
				: style == CellFormat.BORDER_DOTTED ? new float[] { 1f, 1f } : null;
		g.setStroke(new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f));
		if (style == CellFormat.BORDER_DOUBLE) {
			// A double border is two one-pixel lines one pixel either side of the edge. Horizontal
			// sides are told apart by y1 == y2.
			int dx = y1 == y2 ? 0 : 1;
			int dy = y1 == y2 ? 1 : 0;
			g.drawLine(x1 - dx, y1 - dy, x2 - dx, y2 - dy);
			g.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
		} else {
			g.drawLine(x1, y1, x2, y2);
		}
	}

	private void paintSelection(Graphics2D g, CalcSheet sheet) {
		Selection sel = sheet.getSelection();
		Rectangle active = getCellRect(sel.getActiveRow(), sel.getActiveColumn());
		Composite old = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.18f));
		g.setColor(SELECTION);
		for (CellRange r : sel.getRanges()) {
			// The active cell is cut out of the tint, so it stays unshaded inside a shaded range.
			java.awt.geom.Area a = new java.awt.geom.Area(rangeRect(r));
			a.subtract(new java.awt.geom.Area(active));
			g.fill(a);
		}
		g.setComposite(old);
		Stroke stroke = g.getStroke();
		g.setColor(SELECTION.darker());
		g.setStroke(new BasicStroke(2f));
		Rectangle b = rangeRect(sel.getActiveRange());
		// The outline is shrunk by 2 so the 2 px stroke stays inside the range. The small square
		// at its bottom-right corner is drawn with the old stroke.
		g.drawRect(b.x, b.y, b.width - 2, b.height - 2);
		g.setStroke(stroke);
		g.fillRect(b.x + b.width - 4, b.y + b.height - 4, 5, 5);
	}

	private void paintHeaders(Graphics2D g, CalcSheet sheet, int lastRow, int lastCol) {
		Selection sel = sheet.getSelection();
		g.setFont(HEADER_FONT);
		FontMetrics fm = g.getFontMetrics();
		int w = getWidth();
		int h = getHeight();
		g.setColor(HEADER);
		g.fillRect(0, 0, w, COLUMN_HEADER_HEIGHT);
		g.fillRect(0, 0, ROW_HEADER_WIDTH, h);
		for (int c = leftCol, x = ROW_HEADER_WIDTH; c <= lastCol; c++) {
			int cw = columnWidth(c);
			if (cw == 0) {
				continue;
			}
			if (columnSelected(sel, c)) {
				g.setColor(HEADER_SELECTED);
				g.fillRect(x, 0, cw, COLUMN_HEADER_HEIGHT);
			}
			g.setColor(HEADER_LINE);
			g.drawLine(x + cw - 1, 0, x + cw - 1, COLUMN_HEADER_HEIGHT - 1);
			String name = columnName(c);
			g.setColor(Color.DARK_GRAY);
			g.drawString(name, x + (cw - fm.stringWidth(name)) / 2, COLUMN_HEADER_HEIGHT - 6);
			x += cw;
		}
		for (int r = topRow, y = COLUMN_HEADER_HEIGHT; r <= lastRow; r++) {
			int rh = rowHeight(r);
			if (rh == 0) {
				continue;
			}
			if (rowSelected(sel, r)) {
				g.setColor(HEADER_SELECTED);
				g.fillRect(0, y, ROW_HEADER_WIDTH, rh);
			}
			g.setColor(HEADER_LINE);
			g.drawLine(0, y + rh - 1, ROW_HEADER_WIDTH - 1, y + rh - 1);
			String name = String.valueOf(r + 1);
			g.setColor(Color.DARK_GRAY);
			g.drawString(name, (ROW_HEADER_WIDTH - fm.stringWidth(name)) / 2, y + (rh + fm.getAscent()) / 2 - 2);
			y += rh;
		}
		g.setColor(HEADER_LINE);
		g.drawLine(0, COLUMN_HEADER_HEIGHT - 1, w, COLUMN_HEADER_HEIGHT - 1);
		g.drawLine(ROW_HEADER_WIDTH - 1, 0, ROW_HEADER_WIDTH - 1, h);
		g.setColor(HEADER);
		// The corner box is filled last so it covers where the header lines cross.
		g.fillRect(0, 0, ROW_HEADER_WIDTH - 1, COLUMN_HEADER_HEIGHT - 1);
	}

	private static boolean columnSelected(Selection sel, int c) {
		for (CellRange r : sel.getRanges()) {
			if (c >= r.getStartColumn() && c <= r.getEndColumn()) {
				return true;
			}
		}
		return false;
	}

	private static boolean rowSelected(Selection sel, int row) {
		for (CellRange r : sel.getRanges()) {
			if (row >= r.getStartRow() && row <= r.getEndRow()) {
				return true;
			}
		}
		return false;
	}

	/** Returns the name of a column: A, B, ..., Z, AA, ..., IV. */
	public static String columnName(int col) {
		String s = "";
		// Bijective base 26: col 0 is A, 25 is Z, 26 is AA, 255 is IV.
		for (int c = col + 1; c > 0; c = (c - 1) / 26) {
			s = (char) ('A' + (c - 1) % 26) + s;
		}
		return s;
	}

	// ---- keys and mouse

	/** Starts a cell entry with a typed character (through the typed-key action of the key bindings). */
	private void typed(KeyEvent e) {
		char ch = e.getKeyChar();
		boolean command = e.isControlDown() || e.isAltDown() || e.isMetaDown();
		// Control characters, DEL, undefined characters, keys with Ctrl, Alt or Meta, and
		// Shift+Space do not start an entry; they stay with the key bindings.
		if (ch < 0x20 || ch == 0x7F || ch == KeyEvent.CHAR_UNDEFINED || command || (ch == ' ' && e.isShiftDown())) {
			return;
		}
		Action action = MenuBuilder.getTypedAction();
		// The key is consumed only when the typed action took it.
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(ch), e.getWhen(),
					0));
			e.consume();
		}
	}

	/** Binds the arrow, page and home keys, with Shift to extend, to the view controller. */
	private void installMoveKeys() {
		InputMap im = getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap am = getActionMap();
		// The place of each key in this array decides its move: 0–3 take the step from moves, 4–5
		// page by the visible row count, 6 goes to column 0 of the active row, 7 to A1. Reordering
		// it changes the moves.
		String[] keys = { "UP", "DOWN", "LEFT", "RIGHT", "PAGE_UP", "PAGE_DOWN", "HOME", "ctrl HOME" };
		final int[][] moves = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
		for (int i = 0; i < keys.length; i++) {
			final int k = i;
			for (int shift = 0; shift < 2; shift++) {
				final boolean extend = shift == 1;
				// Each key is bound twice, plain and with Shift to extend; the stroke text is also
				// the action's key.
				String stroke = (extend ? "shift " : "") + keys[i];
				im.put(KeyStroke.getKeyStroke(stroke), stroke);
				am.put(stroke, new AbstractAction(stroke) {
					public void actionPerformed(ActionEvent e) {
						CalcViewController ctl = bookView.getController();
						if (k < 4) {
							ctl.move(moves[k][0], moves[k][1], extend);
						} else if (k < 6) {
							ctl.move((k == 4 ? -1 : 1) * getVisibleRowCount(), 0, extend);
						} else if (k == 6) {
							ctl.moveTo(getSheet().getSelection().getActiveRow(), 0, extend);
						} else {
							ctl.moveTo(0, 0, extend);
						}
					}
				});
			}
		}
	}

	/** The mouse on the grid: selects cells, rows and columns, resizes them, scrolls, opens the menu. */
	private class MouseHandler extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			lastMouseEvent = e;
			requestFocusInWindow();
			CellEditorPanel editor = bookView.getCellEditor();
			// The edit is committed first. If it is still open, the commit was refused, and the
			// press must not move the selection away from it.
			if (editor.isEditing()) {
				editor.commitEdit();
				if (editor.isEditing()) {
					return;
				}
			}
			drawingDrag = false;
			com.tf.drawing.handler.MouseDrawingHandler drawing = getMainBean().getMouseHandler(e);
			// When the drawing handler consumes the press, the whole drag and release go to it and
			// the grid's drag mode stays off.
			if (drawing != null) {
				drawing.mousePressed(e);
				if (e.isConsumed()) {
					drawingDrag = true;
					dragMode = DRAG_NONE;
					if (e.isPopupTrigger()) {
						bookView.getContextMenu().show(9, CalcSheetPane.this, e.getX(), e.getY());
					}
					return;
				}
			}
			CalcViewController ctl = bookView.getController();
			int x = e.getX();
			int y = e.getY();
			int row = rowAt(y);
			int col = columnAt(x);
			boolean extend = e.isShiftDown();
			dragMode = DRAG_NONE;
			if (y < COLUMN_HEADER_HEIGHT && x < ROW_HEADER_WIDTH) {
				ctl.selectAll();
			} else if (y < COLUMN_HEADER_HEIGHT) {
				int edge = columnEdge(x);
				// Only the left button resizes; the header edge is found within a few pixels of a
				// column's right edge.
				if (edge >= 0 && resizable && SwingUtilities.isLeftMouseButton(e)) {
					startResize(RESIZE_COLUMN, edge);
				} else if (!SwingUtilities.isRightMouseButton(e) || !getSheet().getSelection().isWholeColumns()
						|| !getSheet().getSelection().getActiveRange().contains(0, col)) {
					// With Shift the active column is the anchor, so the selection stretches from
					// it to the clicked column.
					anchorCol = extend ? getSheet().getSelection().getActiveColumn() : col;
					ctl.selectColumns(anchorCol, col, topRow, e.isControlDown());
					dragMode = DRAG_COLUMNS;
				}
			} else if (x < ROW_HEADER_WIDTH) {
				int edge = rowEdge(y);
				if (edge >= 0 && resizable && SwingUtilities.isLeftMouseButton(e)) {
					startResize(RESIZE_ROW, edge);
				} else if (!SwingUtilities.isRightMouseButton(e) || !getSheet().getSelection().isWholeRows()
						|| !getSheet().getSelection().getActiveRange().contains(row, 0)) {
					anchorRow = extend ? getSheet().getSelection().getActiveRow() : row;
					ctl.selectRows(anchorRow, row, leftCol, e.isControlDown());
					dragMode = DRAG_ROWS;
				}
			} else if (SwingUtilities.isRightMouseButton(e)) {
				// A right click outside the active range moves there first; inside, the selection
				// stays for the menu.
				if (!getSheet().getSelection().getActiveRange().contains(row, col)) {
					ctl.moveTo(row, col, false);
				}
			} else if (e.getClickCount() == 2) {
				bookView.startEdit(CalcSheetPane.this, null);
			} else {
				if (e.isControlDown()) {
					ctl.addRange(row, col);
				} else {
					ctl.moveTo(row, col, extend);
				}
				dragMode = DRAG_CELLS;
			}
			// The popup trigger is checked on both press and release, since platforms report it on
			// either.
			if (e.isPopupTrigger()) {
				showMenu(e);
			}
		}

		public void mouseReleased(MouseEvent e) {
			lastMouseEvent = e;
			if (drawingDrag) {
				drawingDrag = false;
				com.tf.drawing.handler.DrawingHandler h = getMainBean().getCurrentHandler();
				if (h instanceof com.tf.drawing.handler.MouseDrawingHandler) {
					((com.tf.drawing.handler.MouseDrawingHandler) h).mouseReleased(e);
				}
				if (e.isPopupTrigger()) {
					bookView.getContextMenu().show(9, CalcSheetPane.this, e.getX(), e.getY());
				}
				return;
			}
			// The resize becomes one undo step, posted once on release, and the book is notified
			// once rather than on every drag step.
			if ((dragMode == RESIZE_COLUMN || dragMode == RESIZE_ROW) && resizeEdit != null) {
				resizeEdit.end();
				bookView.getUndoSupport().postEdit(resizeEdit);
				resizeEdit = null;
				getSheet().getBook().fireChanged();
			}
			dragMode = DRAG_NONE;
			if (e.isPopupTrigger()) {
				showMenu(e);
			}
		}

		public void mouseDragged(MouseEvent e) {
			lastMouseEvent = e;
			if (drawingDrag) {
				com.tf.drawing.handler.DrawingHandler h = getMainBean().getCurrentHandler();
				if (h instanceof com.tf.drawing.handler.MouseDrawingHandler) {
					((com.tf.drawing.handler.MouseDrawingHandler) h).mouseDragged(e);
				}
				return;
			}
			CalcViewController ctl = bookView.getController();
			int x = e.getX();
			int y = e.getY();
			if (dragMode == RESIZE_COLUMN) {
				// The new width runs from the column's left edge to the mouse and is never
				// negative.
				getSheet().getColumnInfo().setColumnWidth(resizeIndex, Math.max(0, x - columnX(resizeIndex)));
				refresh();
			} else if (dragMode == RESIZE_ROW) {
				getSheet().getColumnInfo().setRowHeight(resizeIndex, Math.max(0, y - rowY(resizeIndex)));
				refresh();
			} else if (dragMode == DRAG_CELLS) {
				ctl.extendTo(rowAt(y), columnAt(x));
			} else if (dragMode == DRAG_COLUMNS) {
				ctl.selectColumns(anchorCol, columnAt(x), topRow, false);
			} else if (dragMode == DRAG_ROWS) {
				ctl.selectRows(anchorRow, rowAt(y), leftCol, false);
			}
		}

		public void mouseMoved(MouseEvent e) {
			boolean colEdge = e.getY() < COLUMN_HEADER_HEIGHT && columnEdge(e.getX()) >= 0;
			boolean rowEdge = e.getX() < ROW_HEADER_WIDTH && rowEdge(e.getY()) >= 0;
			setCursor(Cursor.getPredefinedCursor(!resizable ? Cursor.DEFAULT_CURSOR
					: colEdge ? Cursor.E_RESIZE_CURSOR : rowEdge ? Cursor.N_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
		}

		public void mouseWheelMoved(MouseWheelEvent e) {
			// Each wheel notch scrolls three rows; scrollTo keeps the top row in range.
			scrollTo(topRow + 3 * e.getWheelRotation(), leftCol);
		}

		private void showMenu(MouseEvent e) {
			bookView.getContextMenu().show(1, CalcSheetPane.this, e.getX(), e.getY());
		}
	}

	/** Starts resizing a row or column with an undo edit. */
	private void startResize(int mode, int index) {
		dragMode = mode;
		resizeIndex = index;
		// The edit snapshots the book before the first drag step changes any size.
		resizeEdit = new SnapshotEdit("Resize", getBook());
	}

	/** Returns the column whose right edge is near x in the header, or -1. */
	private int columnEdge(int x) {
		for (int c = leftCol, cx = ROW_HEADER_WIDTH; c < CalcSheet.MAX_COLUMNS && cx < getWidth(); c++) {
			cx += columnWidth(c);
			// A column counts within 3 px of its right edge, but not within 3 px of the row
			// header. A hidden column shares its edge with the column before, which is found first
			// and so is the one resized.
			if (Math.abs(x - cx) <= 3 && x > ROW_HEADER_WIDTH + 3) {
				return c;
			}
		}
		return -1;
	}

	/** Returns the row whose bottom edge is near y in the header, or -1. */
	private int rowEdge(int y) {
		for (int r = topRow, cy = COLUMN_HEADER_HEIGHT; r < CalcSheet.MAX_ROWS && cy < getHeight(); r++) {
			cy += rowHeight(r);
			// Rows use a 2 px band around their bottom edge.
			if (Math.abs(y - cy) <= 2 && y > COLUMN_HEADER_HEIGHT + 2) {
				return r;
			}
		}
		return -1;
	}

	/** Gives the selected cells the currency style, as one undoable step. */
	public void applyCurrencyStyle() {
		com.tf.calc.view.ui.FormatCommands.applyCurrency(getBookView());
	}

	/** Adds a decimal place to the selected cells' number formats, as one undoable step. */
	public void increaseDecimal() {
		com.tf.calc.view.ui.FormatCommands.stepDecimals(getBookView(), 1);
	}

	/** Removes a decimal place from the selected cells' number formats, as one undoable step. */
	public void decreaseDecimal() {
		com.tf.calc.view.ui.FormatCommands.stepDecimals(getBookView(), -1);
	}

	/** Repaints the cells after their contents or formats changed. */
	public void refreshCells() {
		refresh();
	}

	/** Lays the grid out again after fonts or sizes changed. */
	public void refreshSize() {
		revalidate();
		repaint();
	}

	/** Makes the selected range of the sheet its print area (undoable). */
	public void setPrintArea() {
		PageSetupEdits.setPrintArea(bookView.getFrame());
	}

	/** Clears the print area of the sheet (undoable). */
	public void clearPrintArea() {
		PageSetupEdits.clearPrintArea(bookView.getFrame());
	}

	/** Asks the user the question of a confirmation and tells whether the answer was no. */
	public boolean isRejected(com.tf.calc.doc.exception.ConfirmException e) {
		return com.tf.calc.view.util.CalcViewUtil.showConfirmDialog(e.getMessage(),
				javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION;
	}

	/** Shows a changed selection of the active sheet. */
	public void updateSelection(com.tf.cvcalc.doc.Selection selection) {
		bookView.selectionChanged();
	}

	/** Returns the AutoFilter arrow of a field on this grid. */
	public com.tf.calc.view.ui.FilterButton getFilterButton(com.tf.cvcalc.doc.FilterField field) {
		return com.tf.calc.view.ui.FilterButton.get(this, field);
	}

	// ---- shapes

	/** Returns the view of a shape of the grid's sheet, made on first use. */
	public com.tf.drawing.ShapeView getShapeView(com.tf.drawing.DrawingShape shape) {
		// Views are cached by sheet and by only the low ten bits of the shape id, so ids equal in
		// those bits share one view.
		java.util.List<Object> key = java.util.Arrays.asList(new Object[] { shape.getSheet(),
				Integer.valueOf(shape.getShapeId() & 0x3ff) });
		com.tf.drawing.ShapeView v = shapeViews.get(key);
		if (v == null) {
			v = new com.tf.drawing.ShapeView(this, shape);
			shapeViews.put(key, v);
		}
		return v;
	}

	/** Returns the view of a chart of the grid's sheet. */
	public com.tf.drawing.ShapeView getElementView(com.tf.cvcalc.doc.ChartObject chart) {
		return getShapeView(chart);
	}

	/** Returns the bounds of a range anchor in the grid's coordinates. */
	public Rectangle getBounds(com.tf.cvcalc.doc.SheetRangeAnchor anchor) {
		return toViewBounds(anchor.getBounds());
	}

	/** Converts bounds in the grid's coordinates into sheet pixels (from the top-left of A1). */
	public Rectangle toAnchorBounds(Rectangle b) {
		CalcColumnInfo info = getSheet().getColumnInfo();
		return new Rectangle(b.x - ROW_HEADER_WIDTH + info.getColumnX(leftCol),
				b.y - COLUMN_HEADER_HEIGHT + info.getRowY(topRow), b.width, b.height);
	}

	/** Creates the anchor of bounds in sheet pixels on the grid's sheet. */
	public com.tf.drawing.AnchorObject createAnchor(Rectangle sheetBounds) {
		return com.tf.drawing.AnchorObject.fromBounds(getSheet().getColumnInfo(), sheetBounds);
	}

	/** Reports a refused edit and tells whether the caller should undo what was done before it. */
	public boolean handleException(com.tf.calc.doc.exception.CalcException e) {
		return bookView.getController().handleException(e);
	}

	/** Returns the hover text of the cell under the mouse: its hidden comment, or its hyperlink's tip or target. */
	public String getToolTipText(MouseEvent e) {
		// The headers have no hover text.
		if (e.getX() < ROW_HEADER_WIDTH || e.getY() < COLUMN_HEADER_HEIGHT) {
			return null;
		}
		return com.tf.drawing.ShapeView.hoverText(getSheet(), rowAt(e.getY()), columnAt(e.getX()));
	}
}
