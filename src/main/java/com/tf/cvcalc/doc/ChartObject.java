package com.tf.cvcalc.doc;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.view.chart.ChartSelection;
import com.tf.cvcalc.view.chart.ShapeChartTooltipView;
import com.tf.drawing.DrawingShape;

/**
 * A chart on a sheet: a shape that shows the numbers of a range of the sheet as a column, bar or line chart.
 * A range with more columns than rows has its series in rows, otherwise in columns; a first row or column
 * holding text gives the labels.
 */
public class ChartObject extends DrawingShape implements ChartSelection, ShapeChartTooltipView {

	/** The chart types: vertical columns, horizontal bars, lines. */
	public static final int COLUMN = 0, BAR = 1, LINE = 2;

	private static final Color[] COLORS = { new Color(0x4F81BD), new Color(0xC0504D), new Color(0x9BBB59),
			new Color(0x8064A2), new Color(0x4BACC6), new Color(0xF79646) };

	private CellRange range;
	private int chartType;
	private String title;

	/**
	 * Creates a chart of a sheet's range with its id, type and title.
	 */
	public ChartObject(CalcSheet sheet, int id, CellRange range, int chartType, String title) {
		super(sheet, id, TYPE_CHART, false, false);
		this.range = range;
		this.chartType = chartType;
		this.title = title;
	}

	/** Returns the range the chart shows. */
	public CellRange getRange() {
		return range;
	}

	/** Returns the chart type (COLUMN, BAR or LINE). */
	public int getChartType() {
		return chartType;
	}

	/** Returns the title, or an empty string. */
	public String getTitle() {
		return title == null ? "" : title;
	}

	/** Sets the range, type and title, and tells the book. */
	public void setChart(CellRange range, int chartType, String title) {
		this.range = range;
		this.chartType = chartType;
		this.title = title;
		getSheet().getBook().setModified(true);
		getSheet().getBook().fireChanged();
	}

	/** Tells whether the series run along rows. */
	public boolean isSeriesInRows() {
		// A square range, or one taller than wide, keeps its series in columns; e.g. 3 rows by 5
		// columns gives series in rows.
		return range.getColumnCount() > range.getRowCount();
	}

	private boolean hasText(int r1, int c1, int r2, int c2) {
		for (int r = r1; r <= r2; r++) {
			for (int c = c1; c <= c2; c++) {
				if (getSheet().getValue(r, c) instanceof String) {
					return true;
				}
			}
		}
		return false;
	}

	/** Returns the first data row and column after the label row and column. */
	private int[] dataStart() {
		int r1 = range.getStartRow(), c1 = range.getStartColumn();
		// The first row is a label row only when it holds text and is not the last row, so a
		// one-row range keeps it as data; the same rule picks the label column, judged over the
		// full height.
		int r = hasText(r1, c1, r1, range.getEndColumn()) && r1 < range.getEndRow() ? r1 + 1 : r1;
		int c = hasText(r1, c1, range.getEndRow(), c1) && c1 < range.getEndColumn() ? c1 + 1 : c1;
		return new int[] { r, c };
	}

	/** Returns the values: one array per series, one entry per category (blank and text cells count 0). */
	public double[][] getSeries() {
		int[] d = dataStart();
		int rows = range.getEndRow() - d[0] + 1, cols = range.getEndColumn() - d[1] + 1;
		boolean inRows = isSeriesInRows();
		// Indexed [series][category]: with series in rows, one array per data row holding one
		// value per data column; otherwise transposed.
		double[][] v = new double[inRows ? rows : cols][inRows ? cols : rows];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				Object o = getSheet().getValue(d[0] + r, d[1] + c);
				// Anything but a Double (blank, text or any other value) plots as 0.
				double x = o instanceof Double ? ((Double) o).doubleValue() : 0;
				if (inRows) {
					v[r][c] = x;
				} else {
					v[c][r] = x;
				}
			}
		}
		return v;
	}

	/** Returns the category labels (the label row or column, or 1, 2, 3...). */
	public String[] getCategories() {
		int[] d = dataStart();
		boolean inRows = isSeriesInRows();
		int n = inRows ? range.getEndColumn() - d[1] + 1 : range.getEndRow() - d[0] + 1;
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			// Labels come from the label row or column only when dataStart skipped it; otherwise
			// categories are numbered from 1.
			if (inRows && d[0] > range.getStartRow()) {
				s[i] = getSheet().getDisplayText(range.getStartRow(), d[1] + i);
			} else if (!inRows && d[1] > range.getStartColumn()) {
				s[i] = getSheet().getDisplayText(d[0] + i, range.getStartColumn());
			} else {
				s[i] = String.valueOf(i + 1);
			}
		}
		return s;
	}

	/** Paints the chart into bounds: title, axes, bars or lines of each series, category labels. */
	public void paint(Graphics2D g, Rectangle b) {
		g.setColor(Color.WHITE);
		g.fillRect(b.x, b.y, b.width, b.height);
		g.setColor(Color.GRAY);
		g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
		FontMetrics fm = g.getFontMetrics();
		int top = b.y + 6;
		if (getTitle().length() > 0) {
			g.setColor(Color.BLACK);
			g.drawString(getTitle(), b.x + (b.width - fm.stringWidth(getTitle())) / 2, top + fm.getAscent());
			top += fm.getHeight() + 4;
		}
		double[][] v = getSeries();
		String[] cats = getCategories();
		// Starting both at 0 keeps 0 inside the value span, so the axis always falls within the
		// plot area.
		double max = 0, min = 0;
		for (int i = 0; i < v.length; i++) {
			for (int j = 0; j < v[i].length; j++) {
				max = Math.max(max, v[i][j]);
				min = Math.min(min, v[i][j]);
			}
		}
		// As max >= 0 >= min, they are equal only when every value is 0 or there is none; a span
		// of 1 avoids dividing by zero below.
		if (max == min) {
			max = min + 1;
		}
		// A 10 px margin on each side, below the title, leaving one text line plus 8 px at the
		// bottom for category labels.
		Rectangle p = new Rectangle(b.x + 10, top, b.width - 20, b.y + b.height - top - fm.getHeight() - 8);
		// Nothing more is drawn in a box too small to plot; no categories also keeps the slot
		// division below from dividing by zero.
		if (p.width <= 0 || p.height <= 0 || cats.length == 0) {
			return;
		}
		boolean bars = chartType == BAR;
		// The axis sits where 0 falls: e.g. min -10, max 30 and height 200 put it 50 px above the
		// bottom (for bars, measured from the left).
		int axis = bars ? p.x + (int) (p.width * -min / (max - min)) : p.y + p.height - (int) (p.height * -min / (max - min));
		// Each category gets an equal slot; the remainder of the integer division is left unused.
		int slot = (bars ? p.height : p.width) / cats.length;
		for (int j = 0; j < cats.length; j++) {
			g.setColor(Color.BLACK);
			if (!bars) {
				g.drawString(cats[j], p.x + j * slot + (slot - fm.stringWidth(cats[j])) / 2, p.y + p.height + fm.getAscent() + 2);
			}
			for (int i = 0; i < v.length; i++) {
				g.setColor(COLORS[i % COLORS.length]);
				int len = (int) ((bars ? p.width : p.height) * v[i][j] / (max - min));
				// Series share the slot less 2 px on each side, each at least 1 px wide; e.g. slot
				// 40 with 3 series gives 12 px each.
				int w = Math.max(1, (slot - 4) / v.length);
				int pos = j * slot + 2 + i * w;
				if (chartType == LINE) {
					int x = p.x + j * slot + slot / 2;
					g.fillOval(x - 2, axis - len - 2, 5, 5);
					if (j > 0) {
						// Lines always run vertically, so the previous point is scaled by the plot
						// height, as len is.
						int prev = (int) (p.height * v[i][j - 1] / (max - min));
						g.drawLine(x - slot, axis - prev, x, axis - len);
					}
				} else if (bars) {
					// Negative values extend left of the axis, positive ones right; the width is
					// always the absolute length.
					g.fillRect(len < 0 ? axis + len : axis, p.y + pos, Math.abs(len), w);
				} else {
					// Negative values hang below the axis, positive ones rise above it.
					g.fillRect(p.x + pos, len < 0 ? axis : axis - len, w, Math.abs(len));
				}
			}
		}
		g.setColor(Color.BLACK);
		if (bars) {
			g.drawLine(axis, p.y, axis, p.y + p.height);
		} else {
			g.drawLine(p.x, axis, p.x + p.width, axis);
		}
	}
}
