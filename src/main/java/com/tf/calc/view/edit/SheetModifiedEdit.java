package com.tf.calc.view.edit;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.calc.doc.CalcSheet;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeCollection;

/**
 * A change of a sheet's shapes: it keeps copies of a list of shapes; undo puts back the list it was merged
 * with (the shapes before), redo its own (the shapes after).
 */
public class SheetModifiedEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final CalcSheet sheet;

	/** Copies of the shapes after the change. */
	private final ShapeCollection after;

	/** Copies of the shapes before the change, once merged. */
	private ShapeCollection before;

	/**
	 * Creates the edit of a sheet with copies of a list of its shapes.
	 */
	public SheetModifiedEdit(CalcSheet sheet, IShapeList shapes) {
		this.sheet = sheet;
		after = copy(shapes);
	}

	/** Takes another edit's shapes as the state before this one. */
	public void merge(SheetModifiedEdit earlier) {
		// Shares the earlier edit's collection rather than copying it, and undo puts that same
		// list back.
		before = earlier.after;
	}

	@Override
	public void undo() throws CannotUndoException {
		// super.undo() runs first, so an edit that cannot be undone throws before any shape
		// changes.
		super.undo();
		// Without a merge there is no earlier state, so undo leaves the shapes as they are.
		if (before != null) {
			sheet.getShapeList().set(before);
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		sheet.getShapeList().set(after);
	}

	private static ShapeCollection copy(IShapeList shapes) {
		// Only a ShapeCollection is copied; any other list is kept as an empty collection.
		return shapes instanceof ShapeCollection ? ((ShapeCollection) shapes).copy() : new ShapeCollection();
	}
}
