/*
 * Checks the comment and hyperlink model with no window open: comment lookup and removal, link
 * address kinds, overlap in the link table, the book's saveState and restoreState, and the
 * shifting of rows. The comment helper builds a text-box shape anchored one column right of the
 * cell, adds it to the sheet's shape list and registers a CommentInfo built from the box's shape
 * id. The comment's text is then read from its box through the shape list. Each test builds its
 * own CalcBook, so the tests share no state.
 */
package com.tf.calc.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellSelection;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.HyperlinkTable;
import com.tf.cvcalc.doc.RichText;
import com.tf.drawing.AnchorObject;
import com.tf.drawing.DrawingShape;

/**
 * The rules the comment and hyperlink jobs rest on: comments tie a cell to its box, links classify their
 * addresses, the link table replaces overlapped links, and the book snapshot (undo) keeps all of them.
 */
public class CommentsLinksModelTest {

	/** Adds a comment with a text on the active cell of a sheet. */
	private static CommentInfo comment(CalcSheet s, int row, int col, String text) {
		// The active cell is set before the comment is added, and the later lookups find each
		// comment at the cell that was active.
		s.getSelection().setActiveCell(row, col);
		DrawingShape box = s.createShape(DrawingShape.TYPE_TEXT_BOX, true, false);
		box.setAnchor(new AnchorObject(row, col + 1, 0, 0, 100, 60));
		box.setText(new RichText(text, null));
		s.getShapeList().addShape(box);
		CommentInfo c = new CommentInfo((short) (box.getShapeId() & 0x3ff), 0, 0, "me");
		s.getCommentList().add(c);
		return c;
	}

	@Test
	public void commentsSitOnTheActiveCellAndGoWithTheirBoxes() {
		CalcSheet s = new CalcBook().getSheet(0);
		CommentInfo c = comment(s, 1, 1, "a");
		comment(s, 3, 3, "b");
		assertEquals("a", s.getComments().get(1, 1).getText(s.getShapeList()));
		assertEquals(c, s.getCommentManager().getComment(c.getShape(s.getShapeList())));
		// Setting a null comment over (0, 0) to (2, 2) removes the comment at (1, 1) together with
		// its box, while the one at (3, 3) is outside the range and stays, leaving one shape and
		// one comment.
		s.getCommentManager().setComment(new CellRange(0, 0, 2, 2), null, s.getShapeList());
		assertNull(s.getComments().get(1, 1));
		assertEquals(1, s.getShapeList().size());
		assertEquals(1, s.getCommentManager().size());
	}

	@Test
	public void hyperlinksClassifyTheirAddresses() {
		Hyperlink h = new Hyperlink(new CellRange(0, 0, 0, 0));
		h.setUrl("mailto:a@b.c");
		// A mailto address counts as an email and as an address, but not as a web link or an
		// internal link.
		assertTrue(h.isEmail() && !h.isWebLink() && h.hasAddress() && !h.isInternal());
		h.setUrl("http://x.org");
		assertTrue(h.isWebLink());
		Hyperlink f = new Hyperlink(new CellRange(0, 0, 0, 0));
		f.setFilePath("data/a.xls");
		// A file path serves as the link's address.
		assertEquals("data/a.xls", f.getAddress());
		Hyperlink in = new Hyperlink(new CellRange(0, 0, 0, 0));
		in.setLocation("Sheet2!B3");
		// A link that has only a location is internal and has no address.
		assertTrue(in.isInternal() && !in.hasAddress());
	}

	@Test
	public void aNewLinkReplacesTheLinksItOverlaps() {
		HyperlinkTable t = new CalcBook().getSheet(0).getHyperlinkTable();
		t.add(new Hyperlink(new CellRange(0, 0, 1, 1)));
		t.add(new Hyperlink(new CellRange(5, 5, 5, 5)));
		// This range overlaps the first link at (1, 1), so the first link is dropped: two links
		// remain, (0, 0) has none, and the range 0..1 finds only the new link.
		t.add(new Hyperlink(new CellRange(1, 1, 2, 2)));
		assertEquals(2, t.size());
		assertNull(t.getHyperlink(0, 0));
		assertEquals(1, t.findHyperlinks(new CellSelection(0, 0, 1, 1)).size());
	}

	@Test
	public void theBookSnapshotKeepsCommentsLinksAndShapes() {
		CalcBook b = new CalcBook();
		CalcSheet s = b.getSheet(0);
		comment(s, 1, 1, "kept");
		Hyperlink h = new Hyperlink(new CellRange(2, 2, 2, 2));
		h.setUrl("http://x.org");
		s.getHyperlinkTable().add(h);
		// The snapshot is taken after the comment and the link are added. Removing the comment
		// also removes its box, which is why the shape list becomes empty.
		Object state = b.saveState();
		s.getCommentManager().removeAt(1, 1);
		s.getHyperlinkTable().remove(h);
		assertEquals(0, s.getShapeList().size());
		b.restoreState(state);
		assertEquals("kept", s.getComments().get(1, 1).getText(s.getShapeList()));
		assertEquals("http://x.org", s.getHyperlinkTable().getHyperlink(2, 2).getUrl());
		// The restored box comes back visible.
		assertFalse(s.getShapeList().getShape(0).isHidden());
	}

	@Test
	public void commentsAndLinksMoveWithInsertedAndDeletedRows() {
		CalcSheet s = new CalcBook().getSheet(0);
		comment(s, 1, 1, "moves");
		s.getHyperlinkTable().add(new Hyperlink(new CellRange(3, 0, 3, 0)));
		// Two rows inserted at row 0 move the comment from row 1 to row 3, its box anchor to row 3
		// and the link from row 3 to row 5.
		s.insertRows(0, 2);
		assertEquals("moves", s.getComments().get(3, 1).getText(s.getShapeList()));
		assertEquals(3, s.getShapeList().getShape(0).getAnchor().getRow());
		assertEquals(new CellRange(5, 0, 5, 0), s.getHyperlinkTable().getHyperlink(5, 0).getRange());
		// Deleting row 3, where the comment now sits, removes the comment and its box.
		s.deleteRows(3, 1);
		assertEquals(0, s.getCommentManager().size());
		assertEquals(0, s.getShapeList().size());
	}
}
