package com.tf.drawing.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.calc.doc.CalcSheet;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * The change of some attributes of shapes made by their last setAttributes: undo puts back the values they
 * replaced, redo the new ones.
 */
public class ShapeAttributeEdit extends AbstractUndoableEdit {

	/**
	 * Only the low ten bits of each shape id are kept, so ids is filled with values from 0 to 1023
	 * and findShape is looked up with those.
	 */
	private static final long serialVersionUID = 1L;

	private final CalcSheet sheet;
	private final int[] ids;
	private final Map[] before;
	private final Map[] after;

	/** Creates the edit of shapes just changed by a command (owner) for a kind of attribute. */
	public ShapeAttributeEdit(Object owner, CalcSheet sheet, IShapeList shapes, int kind) {
		this.sheet = sheet;
		int n = shapes.size();
		ids = new int[n];
		before = new Map[n];
		after = new Map[n];
		for (int i = 0; i < n; i++) {
			DrawingShape s = shapes.get(i);
			ids[i] = s.getShapeId() & 0x3ff;
			before[i] = s.getReplacedAttributes();
			// after must be read here, right after the change, and holds the same keys as before
			// with the shapes' current values.
			after[i] = new HashMap<Object, Object>();
			for (Object key : before[i].keySet()) {
				after[i].put(key, s.getProperty(key));
			}
		}
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		apply(before);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		apply(after);
	}

	private void apply(Map[] values) {
		for (int i = 0; i < ids.length; i++) {
			// Each shape is found again by id in the sheet's current shape list whenever undo or
			// redo runs.
			DrawingShape s = sheet.getShapeList().findShape(ids[i]);
			for (Iterator it = values[i].entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// A null value clears the property instead of storing null.
				if (e.getValue() == null) {
					s.clearProperty(e.getKey());
				} else {
					s.putProperty(e.getKey(), e.getValue());
				}
			}
		}
		// The views are told once, after every shape has been changed.
		sheet.getBook().fireChanged();
	}
}
