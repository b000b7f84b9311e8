package com.tf.drawing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tf.cvcalc.doc.ShapeKeys;

/**
 * The shapes of a sheet in painting order (bottom-most first), or a selection of them.
 */
public class ShapeCollection implements IShapeList, ShapeSelection {

	private final List<DrawingShape> shapes = new ArrayList<DrawingShape>();

	/** The id the next new shape gets (ids start at 1025, as in the file format). */
	private int nextId = 1025;

	/** The selected shapes of a sheet's list; a selection holds null here. */
	private ShapeCollection selection;

	/** The sheet's list a selection belongs to; null on a sheet's list. */
	private final ShapeCollection owner;

	/**
	 * Creates an empty list of a sheet's shapes.
	 */
	public ShapeCollection() {
		owner = null;
	}

	private ShapeCollection(ShapeCollection owner) {
		this.owner = owner;
	}

	public ShapeCollection getSelection() {
		// A selection is its own selection, so select and setSelected called on a selection change
		// that same list.
		if (owner != null) {
			return this;
		}
		if (selection == null) {
			selection = new ShapeCollection(this);
		}
		return selection;
	}

	/** Returns the selected shapes. */
	public ShapeCollection getSelectedShapes() {
		return getSelection();
	}

	/** Returns the selected shapes. */
	public ShapeCollection getShapeSelection() {
		return getSelection();
	}

	public int getSelectionCount() {
		return getSelection().size();
	}

	/** Selects all shapes of the sheet (true on a sheet's list), or clears the selection (false). */
	public void setSelected(boolean b) {
		ShapeCollection sel = getSelection();
		sel.shapes.clear();
		// On a selection, setSelected(true) only clears, since a selection has no sheet list of
		// its own to copy from.
		if (b && owner == null) {
			sel.shapes.addAll(shapes);
		}
	}

	/** Selects a shape of the sheet's list, adding it to the selection or replacing the selection. */
	public void select(DrawingShape shape, boolean add) {
		ShapeCollection sel = getSelection();
		if (!add) {
			sel.shapes.clear();
		}
		// A shape is never held twice in the selection.
		if (!sel.shapes.contains(shape)) {
			sel.shapes.add(shape);
		}
	}

	/** Takes a shape out of the selection. */
	public void deselect(DrawingShape shape) {
		getSelection().shapes.remove(shape);
	}

	/** Tells whether the list holds a shape. */
	public boolean contains(DrawingShape shape) {
		return shapes.contains(shape);
	}

	public DrawingShape get(int index) {
		return shapes.get(index);
	}

	public Iterator iterator() {
		// Iterates over a copy, so shapes can be added or removed while a caller walks the list.
		return new ArrayList<DrawingShape>(shapes).iterator();
	}

	/** Returns the index-th floating object (chart) of the list, or null when there are fewer. */
	public DrawingShape getObject(int index) {
		for (DrawingShape s : shapes) {
			// The post-decrement counts charts only, so index 0 is the first chart in painting
			// order.
			if (s instanceof com.tf.cvcalc.doc.ChartObject && index-- == 0) {
				return s;
			}
		}
		return null;
	}

	public int size() {
		return shapes.size();
	}

	public int getShapeCount() {
		return shapes.size();
	}

	/** Returns the number of shapes. */
	public int getCount() {
		return shapes.size();
	}

	public DrawingShape getShape(int index) {
		return shapes.get(index);
	}

	public DrawingShape findShape(int lowId) {
		for (DrawingShape s : shapes) {
			// Only the low 10 bits are compared, e.g. 1025 & 0x3ff = 1, so ids 1025 and 2049 both
			// match 1. The first match in painting order wins.
			if ((s.getShapeId() & 0x3ff) == lowId) {
				return s;
			}
		}
		return null;
	}

	/** Returns a new shape id. */
	public int newShapeId() {
		// The first id handed out is 1025, then 1026, and so on. Ids are not reused after a
		// removal.
		return nextId++;
	}

	public void addShape(DrawingShape shape) {
		shapes.add(shape);
		// The shape is appended first because updateLevel moves only shapes already in the list.
		updateLevel(shape);
		shape.getSheet().getBook().setModified(true);
		shape.getSheet().getBook().fireChanged();
	}

	public void remove(DrawingShape shape) {
		// On a selection, remove only deselects; the book is not marked modified.
		if (owner != null) {
			shapes.remove(shape);
			return;
		}
		if (selection != null) {
			// A removed shape also leaves the selection, so the selection never holds a shape the
			// sheet no longer has.
			selection.shapes.remove(shape);
		}
		shapes.remove(shape);
		shape.getSheet().getBook().setModified(true);
		shape.getSheet().getBook().fireChanged();
	}

	public void updateLevel(DrawingShape shape) {
		if (!shapes.remove(shape)) {
			return;
		}
		if (shape.getProperty(ShapeKeys.COMMENT) != null) {
			shapes.add(shape);
			return;
		}
		int i = 0;
		// Comment boxes stay at the end. Any other shape goes just below the first comment box,
		// e.g. [A, B, C1] plus D gives [A, B, D, C1].
		while (i < shapes.size() && shapes.get(i).getProperty(ShapeKeys.COMMENT) == null) {
			i++;
		}
		shapes.add(i, shape);
	}

	/** Returns a copy of the list and of each shape, for a sheet snapshot. */
	public ShapeCollection copy() {
		ShapeCollection c = new ShapeCollection();
		for (DrawingShape s : shapes) {
			// Each shape is copied, so later edits do not change the snapshot. The selection is
			// not copied.
			c.shapes.add(s.copy());
		}
		c.nextId = nextId;
		return c;
	}

	/** Takes the shapes of a snapshot (copies of them). */
	public void set(ShapeCollection other) {
		shapes.clear();
		// The old selection would point at shape objects that are being replaced, so it is
		// cleared.
		setSelected(false);
		for (DrawingShape s : other.shapes) {
			shapes.add(s.copy());
		}
		nextId = other.nextId;
	}

	/** Returns the number of selected shapes. */
	public int getSelectedCount() {
		return getSelection().size();
	}

	/** Returns the number of selected shapes. */
	public int getSelectedShapeCount() {
		return getSelection().size();
	}

	/** Returns the first selected shape, or null. */
	public DrawingShape getSelectedShape() {
		return getSelection().size() == 0 ? null : getSelection().getShape(0);
	}

	/** Returns the first selected shape, or null. */
	public DrawingShape getActiveShape() {
		return getSelectedShape();
	}

	/** Returns the selected shapes. */
	public ShapeCollection getShapes() {
		return getSelection();
	}
}
