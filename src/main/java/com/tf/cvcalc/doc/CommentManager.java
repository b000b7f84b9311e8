package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.undo.CommentInsertEdit;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;

/**
 * The comments of a sheet: one record per commented cell, each tied to its box shape in the sheet's shapes;
 * removals are reported as undoable edits to the undo listeners.
 */
public class CommentManager {

	private final CalcSheet sheet;
	private final List<CommentInfo> comments = new ArrayList<CommentInfo>();
	private final List<UndoableEditListener> undoListeners = new ArrayList<UndoableEditListener>();

	/**
	 * Creates the empty comment list of a sheet.
	 */
	public CommentManager(CalcSheet sheet) {
		this.sheet = sheet;
	}

	/** Returns the sheet. */
	public CalcSheet getSheet() {
		return sheet;
	}

	/** Returns the number of comments. */
	public int size() {
		return comments.size();
	}

	/** Returns an iterator over the comments (CommentInfo). */
	public Iterator iterator() {
		// Iterates a copy, so comments may be added or removed while iterating.
		return new ArrayList<CommentInfo>(comments).iterator();
	}

	/** Returns the comment of a cell, or null. */
	public CommentInfo get(int row, int col) {
		for (CommentInfo c : comments) {
			if (c.getRow() == row && c.getColumn() == col) {
				return c;
			}
		}
		return null;
	}

	/** Returns the comment of a cell, or null. */
	public CommentInfo getComment(int row, int col) {
		return get(row, col);
	}

	/** Returns the comment whose box is the shape, or null. */
	public CommentInfo getComment(DrawingShape shape) {
		for (CommentInfo c : comments) {
			// Shape ids are compared on their low 10 bits, the part a CommentInfo keeps.
			if (c.getShapeId() == (shape.getShapeId() & 0x3ff)) {
				return c;
			}
		}
		return null;
	}

	/** Returns the comment whose box is the shape, or null. */
	public CommentInfo findComment(DrawingShape shape) {
		return getComment(shape);
	}

	/**
	 * Adds a comment whose box is already among the sheet's shapes; a comment without a cell is put on the
	 * active cell, and a comment already on that cell is replaced.
	 */
	public void add(CommentInfo info) {
		// An unplaced comment takes the active cell at the time it is added.
		if (!info.isPlaced()) {
			Selection sel = sheet.getSelection();
			info.setCell(sel.getActiveRow(), sel.getActiveColumn());
		}
		// One comment per cell: the old one goes with its box before the new one is added, so
		// get(row, col) finds a single record.
		CommentInfo old = get(info.getRow(), info.getColumn());
		if (old != null) {
			removeAt(old.getRow(), old.getColumn());
		}
		comments.add(info);
		// The box must already be among the sheet's shapes, since it is marked as a comment and
		// its level updated here.
		DrawingShape shape = info.getShape(sheet.getShapeList());
		shape.putProperty(ShapeKeys.COMMENT, Boolean.TRUE);
		sheet.getShapeList().updateLevel(shape);
		changed();
	}

	/**
	 * Removes a comment and its box, reporting the removal to the undo listeners.
	 */
	public void removeComment(Comment c) {
		// The edit is built before the removal, while the comment and its box are still in the
		// sheet.
		CommentInsertEdit edit = new CommentInsertEdit(this, (CommentInfo) c, false);
		removeAt(c.getRow(), c.getColumn());
		fireEdit(edit);
	}

	/**
	 * Puts a comment on the top-left cell of a range, or with null removes every comment of the range (with their
	 * boxes among the shapes); each change is reported to the undo listeners.
	 */
	public void setComment(CellRef range, Comment c, IShapeList shapes) {
		if (c != null) {
			CommentInfo info = (CommentInfo) c;
			// The given comment moves to the range's top-left cell; add then replaces any comment
			// already there.
			info.setCell(range.getStartRow(), range.getStartColumn());
			add(info);
			fireEdit(new CommentInsertEdit(this, info, true));
			return;
		}
		// Iterates a copy because removeComment changes the list; each removal is reported as its
		// own edit.
		for (CommentInfo old : new ArrayList<CommentInfo>(comments)) {
			if (range.contains(old.getRow(), old.getColumn())) {
				removeComment(old);
			}
		}
	}

	/** Removes the comment of a cell and its box, without reporting it; the undo edits call this. */
	public void removeAt(int row, int col) {
		CommentInfo c = get(row, col);
		// A cell without a comment is left alone, with no change event.
		if (c != null) {
			comments.remove(c);
			DrawingShape s = c.getShape(sheet.getShapeList());
			if (s != null) {
				sheet.getShapeList().remove(s);
			}
			changed();
		}
	}

	/** Puts back a comment and its box (copies of the given ones), without reporting it; the undo edits call this. */
	public void put(CommentInfo info, DrawingShape shape) {
		// Clearing the cell first keeps one comment per cell; copies are stored, so the records
		// held by the undo edit stay unchanged.
		removeAt(info.getRow(), info.getColumn());
		sheet.getShapeList().addShape(shape.copy());
		comments.add(info.copy());
		changed();
	}

	/** Adds a listener told of each undoable change. */
	public void addUndoListener(UndoableEditListener l) {
		undoListeners.add(l);
	}

	/** Removes an undo listener. */
	public void removeUndoListener(UndoableEditListener l) {
		undoListeners.remove(l);
	}

	/** Returns a copy of the comment records, for a sheet snapshot. */
	public List<CommentInfo> copyComments() {
		List<CommentInfo> l = new ArrayList<CommentInfo>();
		for (CommentInfo c : comments) {
			l.add(c.copy());
		}
		return l;
	}

	/** Takes the comment records of a snapshot (copies of them). */
	public void setComments(List<CommentInfo> list) {
		// Replaces every record; the boxes among the sheet's shapes are not touched here.
		comments.clear();
		for (CommentInfo c : list) {
			comments.add(c.copy());
		}
	}

	private void fireEdit(CommentInsertEdit edit) {
		UndoableEditEvent e = new UndoableEditEvent(this, edit);
		// Listeners are called over a copy, so one may unregister while being told.
		for (UndoableEditListener l : new ArrayList<UndoableEditListener>(undoListeners)) {
			l.undoableEditHappened(e);
		}
	}

	private void changed() {
		sheet.getBook().setModified(true);
		sheet.getBook().fireChanged();
	}

	/**
	 * Moves the comments and their boxes with inserted or deleted rows or columns; a comment whose cell is
	 * deleted goes with its box.
	 */
	public void adjust(com.tf.calc.doc.formula.Adjustment a) {
		// A null result from applyCell means the cell was deleted; the comment and its box are
		// removed without an undo edit.
		for (CommentInfo c : new ArrayList<CommentInfo>(comments)) {
			int[] p = a.applyCell(c.getRow(), c.getColumn());
			DrawingShape s = c.getShape(sheet.getShapeList());
			if (p == null) {
				comments.remove(c);
				if (s != null) {
					sheet.getShapeList().remove(s);
				}
				continue;
			}
			c.setCell(p[0], p[1]);
			// The anchor moves on its own; if only the anchor cell is deleted, the anchor keeps
			// its old cell.
			if (s != null && s.getAnchor() != null) {
				int[] q = a.applyCell(s.getAnchor().getRow(), s.getAnchor().getColumn());
				if (q != null) {
					s.getAnchor().setCell(q[0], q[1]);
				}
			}
		}
	}
}
