package com.tf.calc.view.undo;

import java.util.ArrayList;

import com.tf.cvcalc.doc.HyperlinkTable;

/**
 * The removal of hyperlinks from a sheet's link table: undo puts copies back, redo takes them away.
 */
public class HyperlinkRemoveEdit extends HyperlinkEdit {

	/**
	 * Creates the edit of links removed from a table, removing them now unless the caller already has (done).
	 */
	public HyperlinkRemoveEdit(HyperlinkTable table, ArrayList links, boolean done) {
		// adds false turns the base around: construction and redo remove, undo puts copies back.
		super(table, links, done, false);
	}
}
