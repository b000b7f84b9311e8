package com.tf.drawing;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RichText;

/**
 * A shape on a sheet: its id, kind, anchor, properties (line, fill, shadow, ...), text and hidden flag.
 */
public class DrawingShape implements Cloneable, com.tf.cvcalc.doc.SheetShape, ClientShape {

	/** Property key of the fill colour (an Integer 0xAARRGGBB). */
	public static final String FILL_COLOR = "fillColor";

	/** Property key of the outline (a LineFormat). */
	public static final String LINE_FORMAT = "lineFormat";

	/** Property key of the shadow (a ShadowFormat). */
	public static final String SHADOW_FORMAT = "shadowFormat";

	/** The kind of a text box (comment boxes are text boxes). */
	public static final int TYPE_TEXT_BOX = 202;

	/** The kinds of a freeform path, rectangle, ellipse, straight line, picture and chart. */
	public static final int TYPE_FREEFORM = 0, TYPE_RECTANGLE = 1, TYPE_ELLIPSE = 3, TYPE_LINE = 20,
			TYPE_PICTURE = 75, TYPE_CHART = 201;

	/** Property key of a picture's image (a java.awt.image.BufferedImage). */
	public static final String IMAGE = "image";

	/** Property key of a freeform's points (an int[] of x, y pairs relative to the shape's top left). */
	public static final String PATH = "path";

	/** Property key of a form control's data (a cvcalc.doc.ControlData). */
	public static final String CLIENT_DATA = "clientData";

	private final CalcSheet sheet;
	private final int id;
	private final int type;
	private final boolean textBox;
	private final boolean group;
	/**
	 * This is not final because copy gives each clone its own map.
	 */
	private Map<Object, Object> properties = new HashMap<Object, Object>();
	private AnchorObject anchor;
	private RichText text;
	private boolean hidden;

	/**
	 * Creates a shape of a sheet with its id and kind, telling whether it takes text and whether it groups shapes.
	 */
	public DrawingShape(CalcSheet sheet, int id, int type, boolean textBox, boolean group) {
		this.sheet = sheet;
		this.id = id;
		this.type = type;
		this.textBox = textBox;
		this.group = group;
	}

	/** Returns the sheet the shape lies on. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the shape's id, unique on its sheet. */
	public int getShapeId() {
		return id;
	}

	/** Returns the kind of shape (202 = text box). */
	public int getShapeType() {
		return type;
	}

	/** Tells whether the shape takes text. */
	public boolean isTextBox() {
		return textBox;
	}

	/** Tells whether the shape groups other shapes. */
	public boolean isGroup() {
		return group;
	}

	/** Returns the anchor. */
	public AnchorObject getAnchor() {
		return anchor;
	}

	/** Sets where the shape lies. */
	public void setAnchor(AnchorObject a) {
		anchor = a;
	}

	/** Returns the bounds in sheet pixels (from the top-left of A1). */
	public Rectangle getBounds() {
		// An anchor must be set first, or this throws NullPointerException.
		return anchor.getBounds(sheet.getColumnInfo());
	}

	/** Returns the text, or null. */
	public RichText getText() {
		return text;
	}

	/** Sets the text. */
	public void setText(RichText t) {
		text = t;
	}

	/** Tells whether the shape is hidden. */
	public boolean isHidden() {
		return hidden;
	}

	/** Hides or shows the shape. */
	public void setHidden(boolean b) {
		hidden = b;
		// Every call marks the book modified and fires a change, even when the flag is unchanged.
		sheet.getBook().setModified(true);
		sheet.getBook().fireChanged();
	}

	/** Tells whether the shape is shown. */
	public boolean isVisible() {
		return !hidden;
	}

	/** Shows or hides the shape. */
	public void setVisible(boolean b) {
		setHidden(!b);
	}

	/** Puts all properties of a map into the shape's properties. */
	public void setProperties(Map map) {
		ShapeProperties.copyProperties(map, properties);
	}

	/** Returns a property, or null. */
	public Object getProperty(Object key) {
		return properties.get(key);
	}

	/** Sets a property. */
	public void putProperty(Object key, Object value) {
		properties.put(key, value);
	}

	/** Removes a property. */
	public void clearProperty(Object key) {
		properties.remove(key);
	}

	/** Returns a copy of the shape for a sheet snapshot (the text view property is not copied). */
	public DrawingShape copy() {
		DrawingShape s;
		try {
			// The clone shares the sheet, the text and the replaced-values map with this shape.
			// Only the properties and the anchor are copied below.
			s = (DrawingShape) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		// The map is new but its values are shared, so mutating a value such as a LineFormat
		// reaches both shapes.
		s.properties = new HashMap<Object, Object>(properties);
		// Removed from the copy only; the original keeps its text handler.
		s.properties.remove(com.tf.cvcalc.doc.ShapeKeys.TEXT_HANDLER);
		s.anchor = anchor == null ? null : anchor.copy();
		return s;
	}

	/** The values the last setAttributes replaced (null = absent), for the shape edit. */
	private Map<Object, Object> replaced = new HashMap<Object, Object>();

	/** Returns the fill (from the fill colour property), or null when the shape has none. */
	public FillFormat getFillFormat() {
		Integer c = (Integer) properties.get(FILL_COLOR);
		if (c == null) {
			return null;
		}
		FillFormat f = new FillFormat(true);
		// Alpha is dropped: a stored 0xFF336699 gives the colour 0x336699.
		f.setColor(c.intValue() & 0xFFFFFF);
		return f;
	}

	/** Sets properties; a FILL_FORMAT sets the fill colour property (an unfilled one removes it). */
	public void setAttributes(Map attributes) {
		// A fresh map on each call, so getReplacedAttributes reflects only the latest call.
		replaced = new HashMap<Object, Object>();
		for (Object k : attributes.keySet()) {
			Object v = attributes.get(k);
			Object key = k;
			if (FILL_FORMAT.equals(k)) {
				key = FILL_COLOR;
				// An unfilled FillFormat becomes null, which removes the fill colour below.
				v = ((FillFormat) v).isFilled() ? Integer.valueOf(((FillFormat) v).getColor()) : null;
			}
			// The prior value is recorded before the write. A key that was absent records null.
			replaced.put(key, properties.get(key));
			if (v == null) {
				properties.remove(key);
			} else {
				properties.put(key, v);
			}
		}
		// Marks the book modified but fires no change, unlike setHidden.
		sheet.getBook().setModified(true);
	}

	/** Returns the properties the last setAttributes changed, with the values they had (null = absent). */
	public Map<Object, Object> getReplacedAttributes() {
		return replaced;
	}

	/** Returns the data of a form control, or null for other shapes. */
	public com.tf.cvcalc.doc.ControlData getClientData() {
		return (com.tf.cvcalc.doc.ControlData) properties.get(CLIENT_DATA);
	}

	/** Returns the shape's text body when it holds text (a text box or a shape with text), else null. */
	public com.tf.cvcalc.doc.CellTextModel getTextModel() {
		// Each call builds a new model over this shape.
		return isTextBox() || getText() != null ? new com.tf.cvcalc.doc.CellTextModel(this) : null;
	}

	/** Returns the text body of a shape that holds text, or null. */
	public com.tf.cvcalc.doc.CellTextModel getTextFormat() {
		return getTextModel();
	}
}
