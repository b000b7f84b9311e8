package com.tf.cvcalc.view.ui.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.text.FormatRun;
import com.tf.cvcalc.doc.RichText;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * Styles the text of shapes (text boxes, comments): the state is read from the first shape's text and each change
 * gives every shape's whole text the changed font, kept in the book's font table.
 */
public class ShapeTextStyle implements TextAttributes {

	private final List<DrawingShape> shapes = new ArrayList<DrawingShape>();

	/**
	 * Creates the styler of one shape.
	 */
	public ShapeTextStyle(DrawingShape shape) {
		shapes.add(shape);
	}

	/**
	 * Creates the styler of a list of shapes.
	 */
	public ShapeTextStyle(IShapeList list) {
		// The shapes are copied now, so shapes added to or removed from the list later are not
		// styled.
		for (int i = 0; i < list.getShapeCount(); i++) {
			shapes.add(list.getShape(i));
		}
	}

	/** Returns the styler of a shape or of a list of shapes. */
	public static ShapeTextStyle of(Object shapes) {
		// Anything that is not a DrawingShape is cast to IShapeList, so any other type throws
		// ClassCastException.
		return shapes instanceof DrawingShape ? new ShapeTextStyle((DrawingShape) shapes)
				: new ShapeTextStyle((IShapeList) shapes);
	}

	private FormatTable fonts(DrawingShape s) {
		return s.getSheet().getBook().getFontFormats();
	}

	/** Returns the font of a shape's text (the book's default font when it has none). */
	private FontFormat font(DrawingShape s) {
		RichText t = s.getText();
		// A shape without text reads index 0, the first entry of the book's font table.
		int index = t == null ? 0 : t.getFontIndexAt(0);
		// An index past the end of the table gives a fresh FontFormat instead of failing.
		return index < fonts(s).size() ? (FontFormat) fonts(s).get(index) : new FontFormat();
	}

	/** Returns the font of the first shape's text. */
	public FontFormat getFont() {
		// With no shapes, the state read is that of a fresh FontFormat.
		return shapes.isEmpty() ? new FontFormat() : font(shapes.get(0));
	}

	/** Gives every shape's whole text a copy of its font changed by one attribute. */
	private void change(String attribute, Object value) {
		for (int i = 0; i < shapes.size(); i++) {
			DrawingShape s = shapes.get(i);
			// The font is cloned so that the entry held in the book's table is not changed in
			// place.
			FontFormat f = (FontFormat) font(s).clone();
			if (attribute.equals("bold")) {
				f.setBold(((Boolean) value).booleanValue());
			} else if (attribute.equals("italic")) {
				f.setItalic(((Boolean) value).booleanValue());
			} else if (attribute.equals("underline")) {
				// Underline is only on or off here, so any other underline kind the font had
				// becomes single or none.
				f.setUnderline(((Boolean) value).booleanValue() ? FontFormat.UNDERLINE_SINGLE : FontFormat.UNDERLINE_NONE);
			} else if (attribute.equals("size")) {
				f.setSize(((Number) value).floatValue());
			} else if (attribute.equals("name")) {
				f.setName((String) value);
			} else {
				// Any attribute name not matched above is taken as the colour, so its value must
				// be a Color.
				f.setColor((Color) value);
			}
			// The table index becomes the run's font, narrowed to short as FormatRun takes it.
			short index = (short) fonts(s).indexOf(f);
			// A shape without text gets an empty string, so the font is still recorded on it.
			String text = s.getText() == null ? "" : s.getText().getText();
			// A single run from position 0 replaces all earlier runs, so any mixed formatting in
			// the text becomes one font.
			s.setText(new RichText(text, new FormatRun[] { new FormatRun((short) 0, index) }));
		}
	}

	/** Tells whether the text is bold. */
	public boolean isBold() {
		// Only the first shape is read; the other shapes in a selection may differ.
		return getFont().isBold();
	}

	/** Sets bold on the shapes' text. */
	public void setBold(boolean b) {
		change("bold", Boolean.valueOf(b));
	}

	/** Tells whether the text is italic. */
	public boolean isItalic() {
		return getFont().isItalic();
	}

	/** Sets italic on the shapes' text. */
	public void setItalic(boolean b) {
		change("italic", Boolean.valueOf(b));
	}

	/** Tells whether the text is underlined. */
	public boolean isUnderline() {
		return getFont().isUnderline();
	}

	/** Sets a single underline or none on the shapes' text. */
	public void setUnderline(boolean b) {
		change("underline", Boolean.valueOf(b));
	}

	/** Sets the font size of the shapes' text. */
	public void setFontSize(int size) {
		change("size", Integer.valueOf(size));
	}

	/** Sets the font name of the shapes' text. */
	public void setFontName(String name) {
		change("name", name);
	}

	/** Sets the colour of the shapes' text. */
	public void setTextColor(Color c) {
		change("color", c);
	}
}
