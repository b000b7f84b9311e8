package com.tf.calc.view.dlg;

import java.awt.GridLayout;
import java.time.DayOfWeek;
import java.time.LocalDate;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.tf.calc.ctrl.edit.AutoFill;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.calc.view.util.CalcViewUtil;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.dlg.CalcDialog;

/**
 * The Fill Series dialog: fills each row or column of the selection with a linear, growth, date or AutoFill
 * series from its first cell, by a step (or the trend of its first values), up to an optional stop value; one
 * undoable step.
 */
public class FillSeriesDialog extends CalcDialog {

	/** The day of serial number 0 (dates are days since it). */
	private static final LocalDate EPOCH = LocalDate.of(1899, 12, 30);

	private final CalcBookFrame frame;

	private final CalcSheet sheet;

	/** Rows, columns. */
	private final JRadioButton[] seriesIn;

	/** Linear, growth, date, AutoFill. */
	private final JRadioButton[] type;

	/** Day, weekday, month, year. */
	private final JRadioButton[] unit;

	private final JCheckBox trend = new JCheckBox("Trend");

	private final JTextField step = new JTextField("1", 8);

	private final JTextField stop = new JTextField(8);

	/**
	 * Creates the dialog for a sheet's selection, over a document window.
	 */
	public FillSeriesDialog(Object owner, CalcSheet sheet, boolean modal) {
		super(owner, modal);
		frame = EditDialogs.frameOf(owner);
		this.sheet = sheet;
		setTitle("Series");
		JPanel p = new JPanel(new GridLayout(1, 0, 6, 6));
		seriesIn = EditDialogs.options(p, "Series in", new String[] { "Rows", "Columns" });
		type = EditDialogs.options(p, "Type", new String[] { "Linear", "Growth", "Date", "AutoFill" });
		unit = EditDialogs.options(p, "Date unit", new String[] { "Day", "Weekday", "Month", "Year" });
		CellRange r = sheet.getSelection().getActiveRange();
		// A selection taller than wide fills each column downward; A1:B10 picks Columns.
		seriesIn[r.getRowCount() > r.getColumnCount() ? 1 : 0].setSelected(true);
		content.add(p);
		JPanel q = new JPanel();
		q.add(trend);
		q.add(new JLabel("Step value:"));
		q.add(step);
		q.add(new JLabel("Stop value:"));
		q.add(stop);
		content.add(q, java.awt.BorderLayout.SOUTH);
		addOkCancel();
	}

	/** Fills the series; a step or stop value that is not a number is reported and the dialog stays open. */
	protected boolean apply() {
		double by;
		Double end;
		try {
			by = Double.parseDouble(step.getText().trim());
			end = stop.getText().trim().length() == 0 ? null : Double.valueOf(stop.getText().trim());
		} catch (NumberFormatException e) {
			CalcViewUtil.showMessage("ID_MSG_INVALID_NUMBER", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		Selection sel = sheet.getSelection();
		CellRange r = sel.getActiveRange();
		boolean rows = seriesIn[0].isSelected();
		// The before state is stored ahead of any change; the after state is stored once the
		// update has ended.
		CalcUndoEdit edit = new CalcUndoEdit("Series", frame.getBookView(), sheet, (Selection) sel.clone());
		edit.storeBefore();
		// endUpdate runs in finally, so an exception part way still closes the update.
		sheet.getBook().beginUpdate();
		try {
			int lines = rows ? r.getRowCount() : r.getColumnCount();
			for (int i = 0; i < lines; i++) {
				// By rows, line i is row start+i, run across the columns, so n is the column
				// count; by columns the roles swap.
				fillLine(rows ? r.getStartRow() + i : r.getStartRow(), rows ? r.getStartColumn() : r.getStartColumn() + i,
						rows ? r.getColumnCount() : r.getRowCount(), rows, by, end);
			}
		} finally {
			sheet.getBook().endUpdate();
		}
		edit.storeAfter();
		edit.end();
		frame.getBookView().getUndoSupport().postEdit(edit);
		frame.getBookView().repaint();
		return true;
	}

	/** Fills one row or column of n cells starting at a cell. */
	private void fillLine(int row, int col, int n, boolean rows, double by, Double end) {
		Object first = sheet.getValue(row, col);
		int kind = EditDialogs.chosen(type);
		// AutoFill on a text cell continues its list; where next() returns null the first text is
		// copied.
		if (kind == 3 && first instanceof String) {
			for (int k = 1; k < n; k++) {
				String s = AutoFill.INSTANCE.next((String) first, k);
				sheet.setCellValue(rows ? row : row + k, rows ? col + k : col, s == null ? first : s);
			}
			return;
		}
		// A line whose first cell is not a number is left as it is.
		if (!(first instanceof Double)) {
			return;
		}
		double start = ((Double) first).doubleValue();
		if (trend.isSelected()) {
			Object second = sheet.getValue(rows ? row : row + 1, rows ? col + 1 : col);
			// The trend comes from the first two values: with 2 and 6, growth gets a ratio of 3
			// and the other types a step of 4. A non-numeric second cell keeps the typed step.
			if (second instanceof Double) {
				double v = ((Double) second).doubleValue();
				by = kind == 1 ? v / start : v - start;
			}
		} else if (kind == 3) {
			by = 1;
		}
		// The stop value is an upper limit for rising series and a lower one for falling ones;
		// start 10, step -2, stop 5 fills 8 and 6, then stops.
		boolean up = kind == 1 ? by >= 1 : by >= 0;
		for (int k = 1; k < n; k++) {
			// Each value is computed from the start and k, not from the previous cell.
			double x = value(start, by, k, kind);
			if (end != null && (up ? x > end.doubleValue() : x < end.doubleValue())) {
				break;
			}
			int rr = rows ? row : row + k;
			int cc = rows ? col + k : col;
			sheet.setCellValue(rr, cc, Double.valueOf(x));
			// Every filled cell gets the first cell's format.
			sheet.setCellFormat(rr, cc, sheet.getCellFormat(row, col));
		}
	}

	/** Returns the k-th value after the start of a series of a kind (linear, growth, date, AutoFill). */
	private double value(double start, double by, int k, int kind) {
		if (kind == 1) {
			// Growth: start 2, ratio 3, k 2 gives 18.
			return start * Math.pow(by, k);
		}
		if (kind != 2) {
			// Linear, and AutoFill on numbers.
			return start + by * k;
		}
		// The cast drops any time fraction, so date series give whole-day serials; 45.75 stepping
		// by one day gives 46.
		LocalDate d = EPOCH.plusDays((long) start);
		// The step is truncated after multiplying: step 0.5 at k 3 moves 1 unit.
		long n = (long) (by * k);
		switch (EditDialogs.chosen(unit)) {
		case 1:
			// Each weekday step moves at least one day and past Saturday and Sunday, so Friday
			// plus one weekday lands on Monday.
			for (long i = 0; i < Math.abs(n); i++) {
				do {
					d = d.plusDays(n > 0 ? 1 : -1);
				} while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
			}
			break;
		case 2:
			// plusMonths keeps the day of month but clamps it to the end of a shorter month, so
			// day 31 can become 30 or less.
			d = d.plusMonths(n);
			break;
		case 3:
			d = d.plusYears(n);
			break;
		default:
			d = d.plusDays(n);
		}
		// Back to days since EPOCH, the serial form stored in cells.
		return d.toEpochDay() - EPOCH.toEpochDay();
	}
}
