/*
 * Shows and edits a cell format on six tab pages, which initialize builds once and fills from the
 * CellFormat given at construction. That format stays the baseline. On the number page, updateCode
 * and categoryOf keep the format code field in step with the category list and the decimal
 * spinner. On OK, apply compares each control with the baseline and passes only the differing
 * attributes to one CellFormatChanger, which FormatCommands.apply applies to the active window's
 * sheet. initialize must run before OK is possible, since apply reads the border boxes, which
 * exist only once the pages are built.
 */
package com.tf.calc.view.dlg;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.ui.FormatCommands;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CurrencyFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.dlg.TabPageFont;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.util.CellFormatChanger;

/**
 * The Format Cells dialog: number, alignment, font, border, fill and protection of the selected cells. It shows
 * the active cell's format, and OK gives the selected cells what the user changed, as one undoable step.
 */
public class FormatCellsDialog extends com.tf.cvcalc.view.dlg.CalcDialog {

	/** The number categories. */
	public static final String[] CATEGORIES = { "General", "Number", "Currency", "Percentage", "Scientific", "Date",
			"Time", "Text", "Custom" };

	/**
	 * A format's horizontal and vertical alignment values are used directly as indexes into these
	 * two lists, both when filling the boxes and when writing the choice back.
	 */
	private static final String[] HORIZONTAL = { "General", "Left", "Center", "Right", "Fill", "Justify",
			"Center Across Selection" };
	private static final String[] VERTICAL = { "Top", "Center", "Bottom" };
	/**
	 * A border style number is the index into this list, so 0 means no line.
	 */
	private static final String[] LINES = { "None", "Thin", "Medium", "Dashed", "Dotted", "Thick", "Double" };
	/**
	 * The edges are in the order of the borders array and of the edge index passed to setBorder.
	 * The two inside edges have no value in the cell format and start as None.
	 */
	private static final String[] EDGES = { "Left", "Top", "Right", "Bottom", "Inside Vertical",
			"Inside Horizontal" };

	/**
	 * The active cell's format, which gives the starting value of each control and is the baseline
	 * apply compares against.
	 */
	private final CellFormat format;
	private final JList<String> category = new JList<String>(CATEGORIES);
	/**
	 * Starts at 2 and allows 0 to 30 places.
	 */
	private final JSpinner decimals = new JSpinner(new SpinnerNumberModel(2, 0, 30, 1));
	private final JTextField code = new JTextField(16);
	private final JComboBox<String> horizontal = new JComboBox<String>(HORIZONTAL);
	private final JComboBox<String> vertical = new JComboBox<String>(VERTICAL);
	private final JSpinner indent = new JSpinner(new SpinnerNumberModel(0, 0, 15, 1));
	private final JCheckBox wrap = new JCheckBox("Wrap text");
	private final JCheckBox merge = new JCheckBox("Merge cells");
	private final TabPageFont fontPage = new TabPageFont();
	/**
	 * Holds one box per EDGES entry; each stays null until borderPage creates it.
	 */
	private final JComboBox<?>[] borders = new JComboBox<?>[EDGES.length];
	private final JComboBox<String> fill = new JComboBox<String>();
	private final JCheckBox locked = new JCheckBox("Locked");
	private final JCheckBox hidden = new JCheckBox("Hidden");
	/**
	 * Whether the selection held merged cells when the pages were filled; merging is passed on
	 * only when the checkbox differs from this.
	 */
	private boolean mergedBefore;

	/**
	 * Creates the dialog over a window for the active cell's format.
	 */
	public FormatCellsDialog(Object owner, boolean modal, CellFormat format) {
		super(owner, modal);
		this.format = format;
		setTitle("Format Cells");
		addOkCancel();
	}

	/** Returns the font page. */
	public TabPageFont getFontPage() {
		return fontPage;
	}

	/** Builds the pages and fills them from the active cell's format. */
	public void initialize() {
		// Returns early when content already has components, so a repeated call adds no second set
		// of pages.
		if (content.getComponentCount() > 0) {
			return;
		}
		// The pages are built before the controls are filled because borderPage creates the border
		// boxes and fillPage adds the fill items that the setSelectedIndex calls below rely on.
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Number", numberPage());
		tabs.addTab("Alignment", alignmentPage());
		tabs.addTab("Font", fontPage);
		tabs.addTab("Border", borderPage());
		tabs.addTab("Fill", fillPage());
		tabs.addTab("Protection", protectionPage());
		content.add(tabs, BorderLayout.CENTER);
		// The code is set before the category so that the updateCode run fired by the category
		// listener reads this code.
		code.setText(format.getNumberFormat());
		category.setSelectedIndex(categoryOf(format.getNumberFormat()));
		horizontal.setSelectedIndex(format.getHorizontalAlignment());
		vertical.setSelectedIndex(format.getVerticalAlignment());
		indent.setValue(Integer.valueOf(format.getIndent()));
		wrap.setSelected(format.isWrapText());
		CalcSheet sheet = sheet();
		// A null sheet, when no window is active, counts as not merged.
		mergedBefore = sheet != null && sheet.getMergeManager().containsMerged(sheet.getSelection().getRanges());
		merge.setSelected(mergedBefore);
		fontPage.setFontFormat(format.getFont());
		// Maps the first four edges to CellFormat sides; -1 marks the inside edges, which are
		// shown as 0.
		int[] sides = { CellFormat.LEFT, CellFormat.TOP, CellFormat.RIGHT, CellFormat.BOTTOM, -1, -1 };
		for (int i = 0; i < borders.length; i++) {
			borders[i].setSelectedIndex(sides[i] < 0 ? 0 : format.getBorderStyle(sides[i]));
		}
		// Fill item 0 is No Color and item k shows palette entry k + 7, so palette index 10
		// selects item 3; apply reverses this mapping.
		fill.setSelectedIndex(format.getFillColor() == null ? 0 : new FormatTable().getColorIndex(format.getFillColor()) - 7);
		locked.setSelected(format.isLocked());
		hidden.setSelected(format.isFormulaHidden());
		pack();
	}

	private JPanel numberPage() {
		category.setName("category");
		decimals.setName("decimals");
		code.setName("formatCode");
		category.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateCode();
			}
		});
		decimals.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateCode();
			}
		});
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.add(new JScrollPane(category), BorderLayout.WEST);
		JPanel right = new JPanel(new GridLayout(0, 1, 4, 4));
		right.add(new JLabel("Decimal places:"));
		right.add(decimals);
		right.add(new JLabel("Format code:"));
		right.add(code);
		p.add(right, BorderLayout.CENTER);
		return p;
	}

	private JPanel alignmentPage() {
		horizontal.setName("horizontal");
		vertical.setName("vertical");
		indent.setName("indent");
		wrap.setName("wrap");
		merge.setName("merge");
		JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
		p.add(new JLabel("Horizontal:"));
		p.add(horizontal);
		p.add(new JLabel("Vertical:"));
		p.add(vertical);
		p.add(new JLabel("Indent:"));
		p.add(indent);
		p.add(wrap);
		p.add(merge);
		return p;
	}

	private JPanel borderPage() {
		JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
		for (int i = 0; i < borders.length; i++) {
			JComboBox<String> b = new JComboBox<String>(LINES);
			b.setName("border" + EDGES[i].replace(" ", ""));
			borders[i] = b;
			p.add(new JLabel(EDGES[i] + ":"));
			p.add(b);
		}
		return p;
	}

	private JPanel fillPage() {
		fill.setName("fill");
		fill.addItem("No Color");
		// Items 1 to 56 stand for palette entries 8 to 63.
		for (int i = 8; i < 64; i++) {
			fill.addItem("Color " + i);
		}
		JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
		p.add(new JLabel("Background color:"));
		p.add(fill);
		return p;
	}

	private JPanel protectionPage() {
		locked.setName("locked");
		hidden.setName("hidden");
		JPanel p = new JPanel(new GridLayout(0, 1, 4, 4));
		p.add(locked);
		p.add(hidden);
		return p;
	}

	/** Writes the code of the chosen category and decimals into the format code field. */
	private void updateCode() {
		int n = ((Integer) decimals.getValue()).intValue();
		// Builds the decimal part: 0 places give an empty string and 3 give .000, so Number
		// becomes 0.000.
		StringBuilder d = new StringBuilder();
		for (int i = 0; i < n; i++) {
			d.append(i == 0 ? ".0" : "0");
		}
		// Holds one code per category 0 to 7, so Custom (8) has none. The currency pattern's .00
		// is replaced by the chosen decimals.
		String[] codes = { "General", "0" + d, CurrencyFormat.getPattern().replace(".00", d), "0" + d + "%",
				"0" + d + "E+00", FormatCommands.DATE, FormatCommands.TIME, "@" };
		int i = category.getSelectedIndex();
		// A category different from that of the current code replaces the code. For Number,
		// Currency, Percentage and Scientific the code is rewritten even when the category
		// matches, so a change of decimals shows up: code 0.00 with Number selected and decimals
		// set to 3 gives 0.000. Custom, or General, Date, Time and Text already matching, leave
		// the code as typed.
		if (i >= 0 && i < codes.length && i != categoryOf(code.getText())) {
			code.setText(codes[i]);
		} else if (i > 0 && i < 5) {
			code.setText(codes[i]);
		}
	}

	/** Returns the category of a format code. */
	private static int categoryOf(String pattern) {
		// The exact matches come first. After them the E test runs before the % test, so 0.00E+00
		// is Scientific (4) and 0.0% is Percentage (3).
		if (pattern.equalsIgnoreCase("General")) {
			return 0;
		}
		if (pattern.equals("@")) {
			return 7;
		}
		if (pattern.equals(FormatCommands.DATE)) {
			return 5;
		}
		if (pattern.equals(FormatCommands.TIME)) {
			return 6;
		}
		if (pattern.indexOf('E') >= 0) {
			return 4;
		}
		if (pattern.endsWith("%")) {
			return 3;
		}
		// A code that starts with the currency pattern's first character counts as Currency.
		if (pattern.startsWith(CurrencyFormat.getPattern().substring(0, 1))) {
			return 2;
		}
		// Only 0, or 0 followed by a point and zeros, is Number; anything else, such as #,##0,
		// gives Custom (8).
		return pattern.matches("0(\\.0+)?") ? 1 : 8;
	}

	private static CalcSheet sheet() {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		return frame == null ? null : frame.getActiveSheet();
	}

	/** Gives the selected cells every attribute the user changed, as one undoable step. */
	protected boolean apply() {
		CalcBookFrame frame = CalcApplication.getInstance().getActiveFrame();
		CalcSheet sheet = frame.getActiveSheet();
		CellFormatChanger c = new CellFormatChanger(sheet);
		// Each attribute below reaches the changer only when its control differs from the baseline
		// format.
		if (!code.getText().equals(format.getNumberFormat())) {
			c.setNumberFormat(code.getText());
		}
		if (horizontal.getSelectedIndex() != format.getHorizontalAlignment()) {
			c.setHorizontalAlignment(horizontal.getSelectedIndex());
		}
		if (vertical.getSelectedIndex() != format.getVerticalAlignment()) {
			c.setVerticalAlignment(vertical.getSelectedIndex());
		}
		int ind = ((Integer) indent.getValue()).intValue();
		if (ind != format.getIndent()) {
			c.setIndent(ind);
		}
		if (wrap.isSelected() != format.isWrapText()) {
			c.setWrapText(wrap.isSelected());
		}
		FontFormat f = format.getFont();
		if (!fontPage.getFontName().equals(f.getName())) {
			c.setFontName(fontPage.getFontName());
		}
		if (fontPage.getFontSize() != f.getSize()) {
			c.setFontSize(fontPage.getFontSize());
		}
		int style = fontPage.getCharStyle();
		// Bold and italic are bits of the page's style and are compared one by one with the font's
		// flags.
		if (((style & java.awt.Font.BOLD) != 0) != f.isBold()) {
			c.setBold((style & java.awt.Font.BOLD) != 0);
		}
		if (((style & java.awt.Font.ITALIC) != 0) != f.isItalic()) {
			c.setItalic((style & java.awt.Font.ITALIC) != 0);
		}
		if (fontPage.getUnderline() != f.getUnderline()) {
			c.setUnderline(fontPage.getUnderline());
		}
		if (fontPage.isStrikeThrough() != f.isStrikeout()) {
			c.setStrikeout(fontPage.isStrikeThrough());
		}
		// Superscript gives 1, subscript 2 and neither 0; superscript wins when both are set.
		int script = fontPage.isSuperscript() ? 1 : fontPage.isSubscript() ? 2 : 0;
		if (script != f.getScript()) {
			c.setScript(script);
		}
		int color = fontPage.getColorIndex();
		// A font with no color counts as palette index 0.
		if (color != (f.getColor() == null ? 0 : new FormatTable().getColorIndex(f.getColor()))) {
			c.setFontColor(CellFormatChanger.paletteColor(color));
		}
		int[] sides = { CellFormat.LEFT, CellFormat.TOP, CellFormat.RIGHT, CellFormat.BOTTOM, -1, -1 };
		for (int i = 0; i < borders.length; i++) {
			int was = sides[i] < 0 ? 0 : format.getBorderStyle(sides[i]);
			if (borders[i].getSelectedIndex() != was) {
				// setBorder receives the edge index i, not the CellFormat side, so the inside
				// edges are 4 and 5.
				c.setBorder(i, borders[i].getSelectedIndex(), null);
			}
		}
		// Undoes the +7 offset: item 0 maps to 0 and item 3 maps to palette index 10.
		int fillIndex = fill.getSelectedIndex() <= 0 ? 0 : fill.getSelectedIndex() + 7;
		if (fillIndex != (format.getFillColor() == null ? 0 : new FormatTable().getColorIndex(format.getFillColor()))) {
			c.setFillColor(CellFormatChanger.paletteColor(fillIndex));
		}
		if (locked.isSelected() != format.isLocked()) {
			c.setLocked(locked.isSelected());
		}
		if (hidden.isSelected() != format.isFormulaHidden()) {
			c.setFormulaHidden(hidden.isSelected());
		}
		if (merge.isSelected() != mergedBefore) {
			// Merging is passed on only when the checkbox was toggled relative to mergedBefore;
			// the other option arguments are constant.
			c.setOptions(false, 0, true, (byte) 0, false, 0, true, merge.isSelected(), false, false, false, false);
		}
		FormatCommands.apply(frame.getBookView(), "Format Cells", c);
		return true;
	}
}
