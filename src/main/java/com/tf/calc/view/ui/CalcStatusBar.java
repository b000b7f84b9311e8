package com.tf.calc.view.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;

/**
 * The status bar (component name "StatusBar"): the input mode (Ready, Enter, Edit) and a summary of the
 * selected cells by the chosen function.
 */
public class CalcStatusBar extends JPanel implements StatusBar {

	/** Summary functions. */
	public static final int NONE = 0, AVERAGE = 1, COUNTA = 2, COUNT = 3, MAX = 4, MIN = 5, SUM = 6;

	/**
	 * This is indexed by setMode's argument, so a mode outside 0 to 3 throws.
	 */
	private static final String[] MODES = { "Ready", "Enter", "Edit", "Array" };
	/**
	 * This is indexed by the function constants; NONE has an empty name because nothing is shown
	 * for it.
	 */
	private static final String[] NAMES = { "", "Average", "CountA", "Count", "Max", "Min", "Sum" };

	/** The mode label. */
	private final JLabel modeLabel = new JLabel(MODES[0]);

	/** The summary label. */
	private final JLabel summaryLabel = new JLabel();

	/** The summary function. */
	private int function = SUM;

	/** The sheet last summarized. */
	private CalcSheet sheet;

	/**
	 * Creates the status bar.
	 */
	public CalcStatusBar() {
		super(new BorderLayout());
		setName("StatusBar");
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		summaryLabel.setPreferredSize(new Dimension(220, 16));
		add(modeLabel, BorderLayout.WEST);
		add(summaryLabel, BorderLayout.EAST);
		final javax.swing.JPopupMenu functions = new javax.swing.JPopupMenu();
		com.tf.calc.view.MenuBuilder.fillPopup(functions, "popup.status");
		setComponentPopupMenu(functions);
		summaryLabel.setInheritsPopupMenu(true);
		modeLabel.setInheritsPopupMenu(true);
	}

	/** Shows the input mode: 0 ready, 1 entering, 2 editing, 3 entering an array formula. */
	public void setMode(int mode) {
		modeLabel.setText(MODES[mode]);
	}

	/** Returns the text of the mode label. */
	public String getModeText() {
		return modeLabel.getText();
	}

	/** Returns the text of the summary label. */
	public String getSummaryText() {
		return summaryLabel.getText();
	}

	/** Returns the summary function. */
	public int getFunction() {
		return function;
	}

	/** Picks the summary function: 0 none, 1 average, 2 counta, 3 count, 4 max, 5 min, 6 sum. */
	public void setFunctionType(int function) {
		this.function = function;
		if (sheet != null) {
			update(sheet);
		}
	}

	/** Picks the summary function. */
	public void selectFunction(int function) {
		setFunctionType(function);
	}

	/** Picks the summary function. */
	public void setDisplayMode(int function) {
		setFunctionType(function);
	}

	/** Picks the summary function. */
	public void setSummaryFunction(int function) {
		setFunctionType(function);
	}

	/** Picks the summary function. */
	public void setSummaryMode(int function) {
		setFunctionType(function);
	}

	/**
	 * Summarizes the selected cells of a sheet by the chosen function; shown when more than one cell is
	 * selected and something is there to summarize.
	 */
	public void update(CalcSheet sheet) {
		// The sheet is kept so that a later change of function can redo the summary.
		this.sheet = sheet;
		Selection sel = sheet.getSelection();
		CellRange[] ranges = sel.getRanges();
		// A selection of one range covering one cell gets no summary.
		boolean several = ranges.length > 1 || ranges[0].getRowCount() > 1 || ranges[0].getColumnCount() > 1;
		if (function == NONE || !several) {
			summaryLabel.setText("");
			return;
		}
		double sum = 0;
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		int count = 0;
		int counta = 0;
		// Only the used range can hold cells, so each range is clipped to its last row and column;
		// with no used range the loop reads nothing.
		CellRange used = sheet.getCellStore().getUsedRange();
		for (CellRange r : used == null ? new CellRange[0] : ranges) {
			int lastRow = Math.min(r.getEndRow(), used.getEndRow());
			int lastCol = Math.min(r.getEndColumn(), used.getEndColumn());
			for (int i = r.getStartRow(); i <= lastRow; i++) {
				for (int j = r.getStartColumn(); j <= lastCol; j++) {
					if (sheet.findCell(i, j) == null) {
						continue;
					}
					Object v = sheet.getValue(i, j);
					// CountA counts any non-null value, while the other functions use Double
					// values only, so text counts toward CountA alone.
					if (v != null) {
						counta++;
					}
					if (v instanceof Double) {
						double d = ((Double) v).doubleValue();
						count++;
						sum += d;
						min = Math.min(min, d);
						max = Math.max(max, d);
					}
				}
			}
		}
		double result;
		switch (function) {
		case AVERAGE:
			// With no numbers this is NaN, but then shown is false and nothing appears.
			result = sum / count;
			break;
		case COUNTA:
			result = counta;
			break;
		case COUNT:
			result = count;
			break;
		case MAX:
			result = max;
			break;
		case MIN:
			result = min;
			break;
		default:
			result = sum;
		}
		// Count shows 0 when there are values but no numbers; any other function needs at least
		// one number, and CountA needs at least one value.
		boolean shown = function == COUNTA ? counta > 0 : count > 0 || function == COUNT && counta > 0;
		// The format groups thousands and allows up to ten decimals: 1234.5 shows as 1,234.5.
		summaryLabel.setText(shown ? NAMES[function] + "=" + new DecimalFormat("#,##0.##########").format(result) : "");
	}
}
