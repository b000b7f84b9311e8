package com.tf.calc.view.undo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.HyperlinkTable;

/**
 * The addition of hyperlinks to a sheet's link table: undo takes them away, redo puts copies back.
 */
public class HyperlinkEdit extends AbstractUndoableEdit {

	private final HyperlinkTable table;
	private final List<Hyperlink> links = new ArrayList<Hyperlink>();
	private final boolean adds;

	/**
	 * Creates the edit of links added to a table, adding them now unless the caller already has (done).
	 */
	public HyperlinkEdit(HyperlinkTable table, ArrayList links, boolean done) {
		this(table, links, done, true);
	}

	/**
	 * Creates the edit of links added (adds) or removed, making the change now unless it is already done.
	 */
	protected HyperlinkEdit(HyperlinkTable table, ArrayList links, boolean done, boolean adds) {
		this.table = table;
		this.adds = adds;
		// Every element must be a Hyperlink, or this cast throws ClassCastException at
		// construction.
		for (Object o : links) {
			this.links.add((Hyperlink) o);
		}
		// When the caller has not changed the table yet, the edit makes the change itself.
		if (!done) {
			apply(adds);
		}
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		// Undo applies the opposite direction: it takes added links out and puts removed ones
		// back.
		apply(!adds);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		apply(adds);
	}

	/**
	 * true puts the links in the table, false takes them out, in list order.
	 */
	private void apply(boolean present) {
		for (Hyperlink h : links) {
			if (present) {
				table.add(h.copy());
			} else {
				table.remove(h);
			}
		}
	}

	@Override
	public String getPresentationName() {
		return "Hyperlink";
	}
}
