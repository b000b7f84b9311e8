package com.tf.calc.view.edit;

import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.undo.CalcUndoEdit;
import com.tf.cvcalc.view.edit.CVEdit;
import com.tf.cvcalc.view.edit.CalcClipboard;
import com.tf.cvcalc.view.edit.ShapeClipboardContents;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeCollection;

/**
 * Pastes the shapes on the clipboard into their sheet ("sheet") as new shapes, selects them, and leaves one
 * undoable step.
 */
public class ShapePasteCommand extends CVEdit {

	/**
	 * Creates the paste; its parameters come with execute.
	 */
	public ShapePasteCommand() {
		super(new CommandParams());
	}

	/** Returns whether the clipboard holds shapes. */
	public boolean isEnabled() {
		return CalcClipboard.INSTANCE.getContents() instanceof ShapeClipboardContents;
	}

	/** Adds copies of the clipboard's shapes of the target sheet and selects them. */
	public void perform() {
		CalcSheet sheet = (CalcSheet) info.get("sheet");
		List<DrawingShape> shapes = ((ShapeClipboardContents) CalcClipboard.INSTANCE.getContents()).getShapes();
		CalcUndoEdit edit = new CalcUndoEdit("Paste", info.get("bookView"), sheet, sheet.getSelection());
		edit.storeBefore();
		ShapeCollection list = sheet.getShapeList();
		// Existing shapes are unselected first, so only the pasted ones end up selected.
		list.setSelected(false);
		for (int i = 0; i < shapes.size(); i++) {
			// Only shapes taken from this same sheet are pasted; others are skipped.
			if (shapes.get(i).getSheet() == sheet) {
				// The result of copy() is added, not the clipboard's shape itself.
				DrawingShape s = shapes.get(i).copy();
				list.addShape(s);
				list.select(s, true);
			}
		}
		edit.storeAfter();
		edit.end();
		undoableEdit = edit;
	}
}
