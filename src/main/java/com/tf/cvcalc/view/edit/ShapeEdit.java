package com.tf.cvcalc.view.edit;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookView;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeCollection;

/**
 * Copies (type 0) or cuts (type 1) the shapes described by "shape" (a shape or a list of them) of "sheet": puts
 * copies of them on the clipboard and, for a cut, removes them as one undoable step of "bookView".
 */
public class ShapeEdit extends CVEdit implements DrawingEdit {

	/** The shapes worked on. */
	private final ShapeCollection shapes = new ShapeCollection();

	/**
	 * Creates the edit of the described shapes.
	 */
	public ShapeEdit(EditDescriptor descriptor) {
		super(descriptor);
		// Any other value, null included, leaves the edit with no shapes.
		Object o = descriptor.get("shape");
		if (o instanceof DrawingShape) {
			// The edit holds its own collection, so later additions to or removals from the given
			// one do not change its list.
			shapes.addShape((DrawingShape) o);
		} else if (o instanceof ShapeCollection) {
			ShapeCollection c = (ShapeCollection) o;
			for (int i = 0; i < c.size(); i++) {
				shapes.addShape(c.get(i));
			}
		}
	}

	/** Returns this edit as the shape edit it is. */
	public DrawingEdit getDrawingEdit() {
		return this;
	}

	/** Returns the shapes worked on. */
	public IShapeList getShapeList() {
		return shapes;
	}

	/** Puts copies of the shapes on the clipboard, and removes them for a cut. */
	public void perform() {
		List<DrawingShape> copies = new ArrayList<DrawingShape>();
		for (int i = 0; i < shapes.size(); i++) {
			copies.add(shapes.get(i).copy());
		}
		// Copy and cut both replace the clipboard, even with an empty list; nothing goes to the
		// system clipboard.
		CalcClipboard.INSTANCE.setContents(new ShapeClipboardContents(copies), null);
		// A copy, or a cut of no shapes, posts no undo step.
		if (getType() != 1 || shapes.size() == 0) {
			return;
		}
		// A cut needs "sheet" and "bookView" among the parameters.
		CalcSheet sheet = (CalcSheet) info.get("sheet");
		CalcBookView view = (CalcBookView) info.get("bookView");
		CalcUndoEdit edit = new CalcUndoEdit("Cut", view, sheet, sheet.getSelection());
		// The state is stored before the first removal and after the last, so one undo restores
		// all the shapes.
		edit.storeBefore();
		for (int i = 0; i < shapes.size(); i++) {
			sheet.getShapeList().remove(shapes.get(i));
		}
		edit.storeAfter();
		edit.end();
		undoableEdit = edit;
		view.getUndoSupport().postEdit(edit);
		view.repaint();
	}
}
