package com.tf.cvcalc.base.format.dlg;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.doc.util.FontSizes;

/**
 * The Font page of the format dialogs: name, style, size, underline, colour, effects and a preview.
 */
public class TabPageFont extends JPanel {

	/** The style names, in Font style-bit order (plain, bold, italic, bold italic). */
	public static final String[] STYLES = { "Regular", "Bold", "Italic", "Bold Italic" };

	/** The underline names, by underline kind. */
	public static final String[] UNDERLINES = { "None", "Single", "Double" };

	/**
	 * Lists installed font families; editable so a name not in the list can be typed.
	 */
	private final JComboBox<String> name = new JComboBox<String>(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private final JComboBox<String> style = new JComboBox<String>(STYLES);
	private final JComboBox<String> size = new JComboBox<String>(FontSizes.names());
	private final JComboBox<String> underline = new JComboBox<String>(UNDERLINES);
	private final JComboBox<String> color = new JComboBox<String>();
	private final JCheckBox strike = new JCheckBox("Strikethrough");
	private final JCheckBox superscript = new JCheckBox("Superscript");
	private final JCheckBox subscript = new JCheckBox("Subscript");
	private final JLabel preview = new JLabel("AaBbCcYyZz", SwingConstants.CENTER);

	/**
	 * Creates the page with Arial 10 regular.
	 */
	public TabPageFont() {
		super(new GridLayout(0, 2, 6, 4));
		name.setName("fontName");
		name.setEditable(true);
		style.setName("fontStyle");
		size.setName("fontSize");
		size.setEditable(true);
		underline.setName("underline");
		color.setName("fontColor");
		strike.setName("strikethrough");
		superscript.setName("superscript");
		subscript.setName("subscript");
		// Entry 0 is Automatic; entries 1..56 stand for palette indices 8..63, so index = entry +
		// 7.
		color.addItem("Automatic");
		for (int i = 8; i < 64; i++) {
			color.addItem("Color " + i);
		}
		add(new JLabel("Font:"));
		add(name);
		add(new JLabel("Font style:"));
		add(style);
		add(new JLabel("Size:"));
		add(size);
		add(new JLabel("Underline:"));
		add(underline);
		add(new JLabel("Color:"));
		add(color);
		add(strike);
		add(superscript);
		add(subscript);
		add(preview);
		// Defaults are set before the listeners are added, so they trigger no preview; the
		// explicit update at the end covers them.
		setFontName("Arial");
		setFontSize("10");
		ActionListener update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updatePreview();
			}
		};
		name.addActionListener(update);
		style.addActionListener(update);
		size.addActionListener(update);
		color.addActionListener(update);
		updatePreview();
	}

	/** Shows or hides the preview. */
	public void setPreviewEnabled(boolean b) {
		preview.setVisible(b);
	}

	/** Sets the font name. */
	public void setFontName(String n) {
		name.setSelectedItem(n);
	}

	/** Sets the size text. */
	public void setFontSize(String s) {
		size.setSelectedItem(s);
	}

	/** Sets the Font style bits (bold, italic). */
	public void setCharStyle(int bits) {
		// The two low bits index STYLES: Font.BOLD 1, Font.ITALIC 2, both 3 for Bold Italic.
		style.setSelectedIndex(bits & 3);
	}

	/** Sets superscript. */
	public void setSuperscript(boolean b) {
		superscript.setSelected(b);
	}

	/** Sets subscript. */
	public void setSubscript(boolean b) {
		subscript.setSelected(b);
	}

	/** Sets strike-through (0 off, 1 on). */
	public void setStrikeThrough(int on) {
		strike.setSelected(on != 0);
	}

	/** Sets the underline kind (0 none, 1 single, 2 double). */
	public void setUnderline(int kind) {
		underline.setSelectedIndex(kind);
	}

	/** Sets the colour's palette index (0 automatic). */
	public void setColorIndex(int index) {
		// Indices below 8 select Automatic; e.g. 10 selects entry 3.
		color.setSelectedIndex(index < 8 ? 0 : index - 7);
	}

	/** Returns the chosen font at its point size (the panel's own font while it is being built). */
	public Font getFont() {
		// The superclass constructor may call getFont before the fields are assigned, and name is
		// then null.
		if (name == null) {
			return super.getFont();
		}
		return new Font((String) name.getSelectedItem(), getCharStyle(), Math.round(getFontSize()));
	}

	/** Returns the chosen font name. */
	public String getFontName() {
		return (String) name.getSelectedItem();
	}

	/** Returns the size in points (10 when the text is not a number). */
	public float getFontSize() {
		try {
			// Clamps to 1..409 points, e.g. 500 gives 409; text that is not a number gives 10.
			return Math.max(1, Math.min(409, Float.parseFloat(String.valueOf(size.getSelectedItem()).trim())));
		} catch (NumberFormatException e) {
			return 10;
		}
	}

	/** Returns the Font style bits. */
	public int getCharStyle() {
		// No selection (-1) counts as plain.
		return style.getSelectedIndex() < 0 ? 0 : style.getSelectedIndex();
	}

	/** Returns the underline kind. */
	public int getUnderline() {
		return underline.getSelectedIndex();
	}

	/** Tells whether strike-through is chosen. */
	public boolean isStrikeThrough() {
		return strike.isSelected();
	}

	/** Tells whether superscript is chosen. */
	public boolean isSuperscript() {
		return superscript.isSelected();
	}

	/** Tells whether subscript is chosen. */
	public boolean isSubscript() {
		return subscript.isSelected();
	}

	/** Returns the colour's palette index (0 automatic). */
	public int getColorIndex() {
		// Inverse of setColorIndex: entry 3 gives 10.
		return color.getSelectedIndex() <= 0 ? 0 : color.getSelectedIndex() + 7;
	}

	/** Shows a font format. */
	public void setFontFormat(FontFormat f) {
		setFontName(f.getName());
		float s = f.getSize();
		// Whole sizes show without a fraction, e.g. 10.0f as 10, 10.5f as 10.5.
		setFontSize(s == (int) s ? String.valueOf((int) s) : String.valueOf(s));
		setCharStyle((f.isBold() ? Font.BOLD : 0) | (f.isItalic() ? Font.ITALIC : 0));
		setUnderline(f.getUnderline());
		setStrikeThrough(f.isStrikeout() ? 1 : 0);
		setSuperscript(f.getScript() == 1);
		setSubscript(f.getScript() == 2);
		// A null colour shows as Automatic; any other colour as the nearest palette index.
		setColorIndex(f.getColor() == null ? 0 : new FormatTable().getColorIndex(f.getColor()));
	}

	private void updatePreview() {
		preview.setFont(getFont());
		int c = getColorIndex();
		// Automatic previews in black.
		preview.setForeground(c == 0 ? Color.BLACK : FormatTable.paletteColor(c));
	}
}
