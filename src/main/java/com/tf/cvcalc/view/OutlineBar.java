package com.tf.cvcalc.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.tf.calc.doc.CalcOutline;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SnapshotEdit;
import com.tf.cvcalc.doc.CellRange;

/**
 * The outline gutter beside the grid (rows) or above it (columns): level buttons 1..n, a bracket per group and a
 * +/- button at its summary that collapses or expands it, each an undoable step.
 */
public class OutlineBar extends JComponent {

	/** The size of one level step in pixels. */
	private static final int STEP = 14;

	/**
	 * The small font of the level numbers and the +/- signs.
	 */
	private static final Font FONT = new Font("Dialog", Font.PLAIN, 9);

	/** The book view the bar belongs to. */
	private final CalcBookView view;

	/** Whether the bar shows the row outline (true) or the column outline. */
	private final boolean rows;

	/**
	 * Creates the row (rows true) or column outline bar of a book view.
	 */
	public OutlineBar(CalcBookView view, boolean rows) {
		this.view = view;
		this.rows = rows;
		// The bar starts hidden; update() shows it once the active sheet has an outline level of
		// its kind.
		setVisible(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				click(e.getX(), e.getY());
			}
		});
	}

	/** Tells whether the bar shows rows (true) or columns. */
	public boolean isRowBar() {
		return rows;
	}

	/** Shows the bar when the active sheet has an outline of its kind, sized for its levels. */
	public void update() {
		int levels = view.getSheet().getOutline().getMaxLevel(rows);
		setVisible(levels > 0);
		// There is one more slot than levels, because the level buttons run 1..levels+1. For
		// example, 2 levels give (2 + 1) * 14 + 4 = 46 pixels.
		int size = (levels + 1) * STEP + 4;
		setPreferredSize(rows ? new Dimension(size, 0) : new Dimension(0, size));
		revalidate();
		repaint();
	}

	/** Returns the position along the bar where a row or column starts, from the grid's geometry. */
	private int position(int index) {
		CalcSheetPane grid = view.getSheetView();
		// The grid's origin is converted into the bar's coordinates, so positions line up with the
		// grid's rows or columns wherever the bar sits.
		java.awt.Point p = javax.swing.SwingUtilities.convertPoint(grid, 0, 0, this);
		return rows ? grid.rowY(index) + p.y : grid.columnX(index) + p.x;
	}

	/** Returns the size of a row or column as the grid shows it. */
	private int extent(int index) {
		CalcSheetPane grid = view.getSheetView();
		return rows ? grid.rowHeight(index) : grid.columnWidth(index);
	}

	/** Returns the first row or column the grid shows. */
	private int firstShown() {
		CalcSheetPane grid = view.getSheetView();
		return rows ? grid.getTopRow() : grid.getLeftColumn();
	}

	/** Returns the last row or column the grid shows. */
	private int lastShown() {
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		int length = rows ? getHeight() : getWidth();
		int i = firstShown();
		// This stops at the first index that starts at or past the bar's end, or at the sheet's
		// last index. Loops over firstShown()..lastShown() are inclusive, so they also visit that
		// one index.
		while (i < max && position(i) < length) {
			i++;
		}
		return i;
	}

	/** Returns the bounds of the button of a level (1-based) in the header corner. */
	private Rectangle levelButton(int level) {
		// The offset grows by one step per level: level 3 starts at 2 + 2 * 14 = 30.
		int offset = 2 + (level - 1) * STEP;
		int header = rows ? CalcSheetPane.COLUMN_HEADER_HEIGHT : CalcSheetPane.ROW_HEADER_WIDTH;
		java.awt.Point p = javax.swing.SwingUtilities.convertPoint(view.getSheetView(), 0, 0, this);
		// The 12-pixel button is centred across the header band, never before its start, and
		// shifted by the grid's offset. A 20-pixel header gives (20 - 12) / 2 = 4.
		int across = Math.max(0, (header - 12) / 2) + (rows ? p.y : p.x);
		return rows ? new Rectangle(offset, across, 12, 12) : new Rectangle(across, offset, 12, 12);
	}

	/** Returns the bounds of the +/- button of a group at a level shown at a summary row or column. */
	private Rectangle groupButton(int level, int summary) {
		// The 11-pixel button is centred on the summary's extent and sits in the same slot as the
		// level's button. A 20-pixel row gives 4 pixels down.
		int p = position(summary) + (extent(summary) - 11) / 2;
		int q = 2 + level * STEP - STEP;
		return rows ? new Rectangle(q, p, 11, 11) : new Rectangle(p, q, 11, 11);
	}

	/** Handles a click on a level button or a group's +/- button. */
	private void click(int x, int y) {
		CalcSheet sheet = view.getSheet();
		CalcOutline outline = sheet.getOutline();
		int levels = outline.getMaxLevel(rows);
		// Level buttons are tested before group buttons. Button l shows outline level l - 1.
		for (int l = 1; l <= levels + 1; l++) {
			if (levelButton(l).contains(x, y)) {
				// The edit is created before the outline changes and ended in finish() after it,
				// so it spans exactly this step.
				SnapshotEdit edit = new SnapshotEdit("Show Level", sheet.getBook());
				outline.showLevel(l - 1, rows);
				// Showing a level can hide the row or column of the active cell, so the active
				// cell is moved onto a shown one.
				OutlineSupport.moveOffHidden(sheet);
				finish(edit);
				return;
			}
		}
		for (int i = firstShown(); i <= lastShown(); i++) {
			for (int l = 1; l <= levels; l++) {
				int[] g = summaryGroup(outline, i, l);
				if (g != null && groupButton(l, i).contains(x, y)) {
					// The group's first member decides both the label and the action: when it is
					// hidden, the group counts as collapsed and is expanded.
					SnapshotEdit edit = new SnapshotEdit(isHidden(g[0]) ? "Show Detail" : "Hide Detail", sheet.getBook());
					if (isHidden(g[0])) {
						outline.expand(g, rows);
					} else {
						// Collapsing hides each member here. updateHidden() then sets the
						// summary's collapsed mark, moves the active cell and records the change.
						for (int k = g[0]; k <= g[1]; k++) {
							hide(k);
						}
						// The range covers the whole extent of the other axis.
						OutlineSupport.updateHidden(sheet, rows ? new CellRange(g[0], 0, g[1], CellRange.MAX_COLUMN)
								: new CellRange(0, g[0], CellRange.MAX_ROW, g[1]), rows, true);
					}
					finish(edit);
					return;
				}
			}
		}
	}

	/** Hides a row or column of a collapsing group. */
	private void hide(int i) {
		if (rows) {
			view.getSheet().getColumnInfo().setRowHidden(i, true);
		} else {
			view.getSheet().getColumnInfo().setColumnHidden(i, true);
		}
	}

	/** Records a step and shows its result. */
	private void finish(SnapshotEdit edit) {
		// The whole view is revalidated and repainted, because hiding or showing shifts everything
		// after the group.
		view.getSheet().getBook().changed();
		edit.end();
		view.getUndoSupport().postEdit(edit);
		view.revalidate();
		view.repaint();
	}

	private boolean isHidden(int i) {
		CalcSheet s = view.getSheet();
		return rows ? s.getColumnInfo().isRowHidden(i) : s.getColumnInfo().isColumnHidden(i);
	}

	/** Returns the group at a level whose summary is the index, or null. */
	private int[] summaryGroup(CalcOutline outline, int index, int level) {
		// An index at this level or deeper belongs to a group itself, so it cannot be the group's
		// summary.
		if (outline.getLevel(index, rows) >= level) {
			return null;
		}
		boolean after = rows ? outline.isRowSummaryBelow() : outline.isColumnSummaryRight();
		// The group lies before the summary when summaries sit below or right, and after it
		// otherwise. Only the neighbour on that side is checked.
		int d = after ? index - 1 : index + 1;
		int max = rows ? CalcSheet.MAX_ROWS - 1 : CalcSheet.MAX_COLUMNS - 1;
		if (d < 0 || d > max) {
			return null;
		}
		int[] g = outline.getGroup(d, level, rows);
		// The neighbour must be the group's edge next to the summary. With summaries below, index
		// 10 and group 4..9, g[1] is 9, which equals d, so the group is returned.
		return g != null && (after ? g[1] == d : g[0] == d) ? g : null;
	}

	/** Paints the level buttons, the group brackets and the +/- buttons. */
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(0xF2, 0xF4, 0xF8));
		g.fillRect(0, 0, getWidth(), getHeight());
		CalcOutline outline = view.getSheet().getOutline();
		int levels = outline.getMaxLevel(rows);
		g.setFont(FONT);
		for (int l = 1; l <= levels + 1; l++) {
			Rectangle b = levelButton(l);
			drawButton(g, b, String.valueOf(l));
		}
		int first = firstShown();
		int last = lastShown();
		for (int l = 1; l <= levels; l++) {
			for (int i = first; i <= last; i++) {
				// A bracket segment is drawn for each shown member at this level or deeper. It
				// runs through the middle of the level's slot; for level 1 that is x = 2 + 5 = 7.
				if (outline.getLevel(i, rows) >= l && !isHidden(i)) {
					int a = position(i);
					int q = 2 + l * STEP - STEP + 5;
					g.setColor(Color.DARK_GRAY);
					if (rows) {
						g.drawLine(q, a, q, a + extent(i) - 1);
					} else {
						g.drawLine(a, q, a + extent(i) - 1, q);
					}
				}
				int[] grp = summaryGroup(outline, i, l);
				// A +/- button is drawn only on a summary that is itself shown.
				if (grp != null && (rows ? !view.getSheet().getColumnInfo().isRowHidden(i)
						: !view.getSheet().getColumnInfo().isColumnHidden(i))) {
					drawButton(g, groupButton(l, i), isHidden(grp[0]) ? "+" : "-");
				}
			}
		}
	}

	private static void drawButton(Graphics g, Rectangle b, String text) {
		g.setColor(Color.WHITE);
		g.fillRect(b.x, b.y, b.width, b.height);
		g.setColor(Color.GRAY);
		g.drawRect(b.x, b.y, b.width, b.height);
		g.setColor(Color.BLACK);
		// The text is centred with a 1-pixel nudge to the right, and its baseline sits 2 pixels
		// above the button's bottom.
		g.drawString(text, b.x + (b.width - g.getFontMetrics().stringWidth(text)) / 2 + 1, b.y + b.height - 2);
	}
}
