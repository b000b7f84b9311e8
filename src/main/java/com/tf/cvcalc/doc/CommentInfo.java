package com.tf.cvcalc.doc;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * The record of a cell comment: the cell, the id of its box shape, the author, whether it is always shown, and
 * the edit mode and option of the selection it was made from.
 */
public class CommentInfo implements CellComment, Cloneable {

	private final short shapeId;
	private final int mode;
	private final int option;
	private final String author;
	/**
	 * -1 marks a comment with no cell yet; isPlaced tests the row only.
	 */
	private int row = -1;
	private int col = -1;
	private boolean visible;

	/**
	 * Creates the record of a comment whose box has the given shape id (low 10 bits); it gets its cell when a
	 * sheet's comment list takes it.
	 */
	public CommentInfo(short shapeId, int mode, int option, String author) {
		this.shapeId = shapeId;
		this.mode = mode;
		this.option = option;
		this.author = author;
	}

	/** Returns the low 10 bits of the box shape's id. */
	public short getShapeId() {
		return shapeId;
	}

	/** Returns the edit mode of the selection the comment was made from. */
	public int getMode() {
		return mode;
	}

	/** Returns the edit option of the selection the comment was made from. */
	public int getOption() {
		return option;
	}

	public String getAuthor() {
		return author;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return col;
	}

	/** Tells whether the comment has been given a cell. */
	public boolean isPlaced() {
		return row >= 0;
	}

	/** Sets the commented cell. */
	public void setCell(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public DrawingShape getShape(IShapeList shapes) {
		// Looked up by the stored low 10 bits; CommentManager.getComment(DrawingShape) masks a
		// shape's id the same way to compare.
		return shapes.findShape(shapeId);
	}

	/** Returns the comment's text (the text of its box), or "" when it has none. */
	public String getText(IShapeList shapes) {
		DrawingShape s = getShape(shapes);
		return s == null || s.getText() == null ? "" : s.getText().getText();
	}

	/** Returns a copy. */
	public CommentInfo copy() {
		try {
			// A shallow copy: the fields are primitives or strings, so the copy's cell and
			// visibility change apart from this one.
			return (CommentInfo) clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, as the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
