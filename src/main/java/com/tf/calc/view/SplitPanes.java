package com.tf.calc.view;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.base.util.UnitConverter;

/**
 * The grid area of a book view: the main pane alone, or, when the active sheet is split, up to four panes
 * with split bars between them. The main pane (lower right) scrolls with the scroll bars; the upper right
 * pane follows its columns, the lower left pane its rows, and the upper left pane stays where the split was
 * made.
 */
public class SplitPanes extends JPanel {

	/** The thickness of a split bar in pixels. */
	public static final int BAR = 5;

	/** The colour of the split bars. */
	private static final Color BAR_COLOR = new Color(0x9E, 0xB6, 0xCE);

	/** The book view. */
	private final CalcBookView view;

	/** The main pane. */
	private final CalcSheetPane main;

	/** The other panes, made on the first split: upper left, upper right, lower left. */
	private final CalcSheetPane[] others = new CalcSheetPane[3];

	/** The horizontal split bar's parts: left of the vertical bar and right of it. */
	private final JComponent[] horizontalBars = { bar(), bar() };

	/** The vertical split bar's parts: above the horizontal bar and below it. */
	private final JComponent[] verticalBars = { bar(), bar() };

	/** The first row and column of the upper and left panes. */
	private int startRow, startColumn;

	/** Whether the split bars are shown while split. */
	private boolean linesVisible = true;

	/**
	 * Creates the grid area of a book view around its main pane.
	 */
	public SplitPanes(CalcBookView view, CalcSheetPane main) {
		super(null);
		this.view = view;
		this.main = main;
		setBackground(BAR_COLOR);
		add(main);
		for (int i = 0; i < 2; i++) {
			add(horizontalBars[i]);
			add(verticalBars[i]);
		}
	}

	/**
	 * Bars stay hidden until doLayout shows the ones the split needs.
	 */
	private static JComponent bar() {
		JPanel b = new JPanel();
		b.setBackground(BAR_COLOR);
		b.setSize(BAR, BAR);
		b.setVisible(false);
		return b;
	}

	/** Returns the horizontal split bar's parts (left, right). */
	public JComponent[] getHorizontalSplitBars() {
		return horizontalBars;
	}

	/** Returns the vertical split bar's parts (upper, lower). */
	public JComponent[] getVerticalSplitBars() {
		return verticalBars;
	}

	/** Returns the upper left, upper right and lower left panes (null before the first split). */
	public CalcSheetPane[] getPanes() {
		// A copy of the array, so callers cannot replace panes; the panes themselves are shared.
		return others.clone();
	}

	/** Sets whether the split bars are shown while split. */
	public void setLinesVisible(boolean visible) {
		linesVisible = visible;
		revalidate();
	}

	/**
	 * Starts a split: the upper panes show from the main pane's first row, and the main pane from the row.
	 */
	public void setSplitRow(int row) {
		// Taken before scrolling. With row 10 at the top and a split at row 15, the upper panes
		// start at row 10 and the main pane at row 15.
		startRow = main.getTopRow();
		linesVisible = true;
		main.scrollTo(row, main.getLeftColumn());
		revalidate();
	}

	/**
	 * Starts a split: the left panes show from the main pane's first column, and the main pane from the column.
	 */
	public void setSplitColumn(int col) {
		startColumn = main.getLeftColumn();
		linesVisible = true;
		main.scrollTo(main.getTopRow(), col);
		revalidate();
	}

	/** Makes the upper right and lower left panes follow the main pane's first row and column. */
	public void follow(int topRow, int leftColumn) {
		// The upper right pane keeps the split's row and follows the main pane's columns; the
		// lower left pane keeps the split's column and follows its rows.
		scroll(1, startRow, leftColumn);
		scroll(2, topRow, startColumn);
	}

	private void scroll(int i, int row, int col) {
		// Scrolls only on a change, so following does not scroll panes that are already in place.
		if (others[i] != null && (others[i].getTopRow() != row || others[i].getLeftColumn() != col)) {
			others[i].scrollTo(row, col);
		}
	}

	/** Shows a pane at bounds, making it on first use; a null bounds hides it. */
	private void place(int i, int x, int y, int w, int h, boolean shown) {
		// A pane is made on its first use and kept afterwards; later it is only hidden.
		if (shown && others[i] == null) {
			others[i] = new CalcSheetPane(view);
			add(others[i]);
		}
		if (others[i] != null) {
			others[i].setVisible(shown);
			others[i].setBounds(x, y, w, h);
		}
	}

	/** Lays out the panes and bars as the active sheet's split says. */
	public void doLayout() {
		CalcSheet sheet = view.getActiveSheet();
		int w = getWidth();
		int h = getHeight();
		boolean vertical = sheet.getSplitX() != 0;
		boolean horizontal = sheet.getSplitY() != 0;
		// When the bar is not shown its thickness is 0, so the panes meet directly.
		int bar = sheet.isSplitBarShown() ? BAR : 0;
		// The split is measured from the area's left edge, including the row header. The bar is
		// subtracted so that it ends at the split point.
		int x = vertical ? CalcSheetPane.ROW_HEADER_WIDTH + UnitConverter.toPixels(sheet.getSplitX()) - bar : 0;
		int y = horizontal ? CalcSheetPane.COLUMN_HEADER_HEIGHT + UnitConverter.toPixels(sheet.getSplitY()) - bar : 0;
		// Clamped so the bar stays inside the area.
		x = Math.min(x, w - bar);
		y = Math.min(y, h - bar);
		// Where the main pane starts: just past the bar, or 0 when there is no split in that
		// direction.
		int mx = vertical ? x + bar : 0;
		int my = horizontal ? y + bar : 0;
		place(0, 0, 0, x, y, vertical && horizontal);
		place(1, mx, 0, w - mx, y, horizontal);
		place(2, 0, my, x, h - my, vertical);
		main.setBounds(mx, my, w - mx, h - my);
		horizontalBars[0].setBounds(0, y, x, bar);
		horizontalBars[1].setBounds(mx, y, w - mx, bar);
		verticalBars[0].setBounds(x, 0, bar, y);
		verticalBars[1].setBounds(x, my, bar, h - my);
		// The short bar parts, left of and above the crossing, exist only when the sheet is split
		// both ways.
		horizontalBars[0].setVisible(linesVisible && horizontal && vertical);
		horizontalBars[1].setVisible(linesVisible && horizontal);
		verticalBars[0].setVisible(linesVisible && vertical && horizontal);
		verticalBars[1].setVisible(linesVisible && vertical);
		if (horizontal || vertical) {
			// The panes are realigned after every layout, since a layout can show panes that were
			// just made.
			scroll(0, startRow, startColumn);
			follow(main.getTopRow(), main.getLeftColumn());
		}
	}
}
