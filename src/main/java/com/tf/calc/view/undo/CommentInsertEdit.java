package com.tf.calc.view.undo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.calc.doc.CalcResources;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.drawing.DrawingShape;

/**
 * The insertion or removal of a cell comment, already made: it keeps copies of the comment and its box so that
 * undo and redo can take the comment away and put it back.
 */
public class CommentInsertEdit extends AbstractUndoableEdit {

	private final CommentManager comments;
	private final CommentInfo info;
	private final DrawingShape shape;
	private final boolean inserted;

	/**
	 * Creates the edit of a comment that was inserted (true) or is being removed (false) while its box is still
	 * among the sheet's shapes.
	 */
	public CommentInsertEdit(CommentManager comments, CommentInfo info, boolean inserted) {
		this.comments = comments;
		// The copy is taken now, so later changes to the live comment do not alter what undo and
		// redo restore.
		this.info = info.copy();
		// The box must still be among the sheet's shapes at this point, so a removal is recorded
		// before the box is taken away.
		this.shape = info.getShape(comments.getSheet().getShapeList()).copy();
		this.inserted = inserted;
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		// Undo does the opposite of the recorded change: an insertion is taken away and a removal
		// is put back.
		apply(!inserted);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		apply(inserted);
	}

	private void apply(boolean present) {
		if (present) {
			// The kept copies themselves are handed to put.
			comments.put(info, shape);
		} else {
			// Removal goes by the comment's cell position, not by the stored copy.
			comments.removeAt(info.getRow(), info.getColumn());
		}
	}

	@Override
	public String getPresentationName() {
		// The step's name follows its kind, either insert or delete comment.
		return CalcResources.getString(inserted ? "ID_DESC_INSERT_COMMENT" : "ID_DESC_DELETE_COMMENT");
	}
}
