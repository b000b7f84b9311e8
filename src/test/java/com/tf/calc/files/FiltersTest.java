/*
 * Builds books in memory, writes each through an export filter into a fresh temporary folder and
 * reads it back, then compares what came back. The reader is the import filter that
 * ImportFilterFactory picks for the file's name. No window is involved. The XLS tests cover
 * values, formats, sizes, merges, page setup, names, hyperlinks, comments, protection, hidden
 * sheets and outline levels; the CSV test covers shown values and quoting.
 */
package com.tf.calc.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.action.InsertCommentAction;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CommentInfo;
import com.tf.cvcalc.doc.Hyperlink;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.doc.filter.TemplateSource;
import com.tf.drawing.DrawingShape;
import com.tf.io.XFile;

/**
 * The round trips of the file filters: what a book holds comes back from its file.
 */
public class FiltersTest {

	/**
	 * Writing calls prepare with the export info and then export; the same path is then read with
	 * the filter id that getFilterId gives for the name, so the name's extension picks the reader.
	 */
	private static CalcBook roundTrip(CalcBook b, String name, int exportId) throws Exception {
		File f = new File(Files.createTempDirectory("calc-filters").toFile(), name);
		ExportInfo info = new ExportInfo(b, new XFile(f.getPath()));
		ExportFilter w = new ExportFilterFactory().createFilter(exportId);
		w.prepare(info);
		w.export();
		ImportFilter r = new ImportFilterFactory().createFilter(ImportFilterFactory.getFilterId(name));
		r.setSource(new TemplateSource(new XFile(f.getPath())));
		r.doImport();
		return r.getResult();
	}

	@Test
	public void xlsKeepsFormatsSizesMergesAndPageSetup() throws Exception {
		CalcBook b = new CalcBook();
		CalcSheet s = b.getSheet(0);
		s.setCellInput(0, 0, "0.25");
		// The leading quote keeps 007 as text, so it reads back as the string 007, while TRUE
		// comes back as a Boolean.
		s.setCellInput(1, 0, "'007");
		s.setCellInput(2, 0, "TRUE");
		CellFormat f = s.getCellFormat(0, 0);
		// With the number format 0.00%, the value 0.25 must show as 25.00% after the round trip.
		f.setNumberFormat("0.00%");
		f.setItalic(true);
		f.setFillColor(new Color(255, 255, 0));
		f.setFontColor(new Color(18, 52, 86));
		f.setBorder(CellFormat.BOTTOM, CellFormat.BORDER_DOUBLE, null);
		f.setHorizontalAlignment(CellFormat.ALIGN_CENTER);
		s.setCellFormat(0, 0, f);
		// Column B's width 140, row 4's height 40, hidden row 6 and the merged block A7:C8 must
		// all come back as set.
		s.getColumnInfo().setColumnWidth(1, 140);
		s.getColumnInfo().setRowHeight(3, 40);
		s.getColumnInfo().setRowHidden(5, true);
		s.getMergeManager().merge(new CellRange(6, 0, 7, 2));
		PageSetup ps = s.getPageSetup();
		ps.setLandscape(true);
		ps.setLeftMargin(1.25);
		ps.setHeader("Head &P");
		ps.setFooter("Foot");
		// Of the print area, only its end row 9 is checked after reading.
		ps.setPrintArea(new CellRange(0, 0, 9, 3));
		s.setName("Data");
		CalcSheet t = roundTrip(b, "f.xls", ExportFilterFactory.XLS).getSheet(0);
		assertEquals("Data", t.getName());
		assertEquals("25.00%", t.getDisplayText(0, 0));
		assertEquals("007", t.getValue(1, 0));
		assertEquals(Boolean.TRUE, t.getValue(2, 0));
		CellFormat g = t.getCellFormat(0, 0);
		assertTrue(g.isItalic());
		assertEquals(new Color(255, 255, 0), g.getFillColor());
		assertEquals(new Color(18, 52, 86), g.getFontColor());
		assertEquals(CellFormat.BORDER_DOUBLE, g.getBorderStyle(CellFormat.BOTTOM));
		assertEquals(CellFormat.ALIGN_CENTER, g.getHorizontalAlignment());
		assertEquals(140, t.getColumnInfo().getColumnWidth(1));
		assertEquals(40, t.getColumnInfo().getRowHeight(3));
		assertTrue(t.getColumnInfo().isRowHidden(5));
		assertEquals(1, t.getMergeManager().getMergedRanges().length);
		PageSetup q = t.getPageSetup();
		assertTrue(q.isLandscape());
		assertEquals(1.25, q.getLeftMargin(), 1e-9);
		assertEquals("Head &P", q.getHeader());
		assertEquals("Foot", q.getFooter());
		assertEquals(9, q.getPrintArea().getEndRow());
	}

	@Test
	public void xlsKeepsNamesHyperlinksAndComments() throws Exception {
		CalcBook b = new CalcBook();
		CalcSheet s = b.getSheet(0);
		s.setCellInput(0, 0, "5");
		// Total names Sheet1!$A$1, and A2 refers to it by name, so its text must come back as
		// =Total*2.
		b.defineName("Total", "=Sheet1!$A$1", null);
		s.setCellInput(1, 0, "=Total*2");
		Hyperlink h = new Hyperlink(new CellRange(0, 1));
		h.setUrl("http://example.com/");
		s.getHyperlinks().add(h);
		// The comment is a drawing shape made by InsertCommentAction and added to the sheet; a
		// CommentInfo ties it to A1 through the low ten bits of the shape id (mask 0x3ff), with
		// Ann as author.
		DrawingShape box = InsertCommentAction.createCommentShape(s);
		s.getDrawingContainer().addShape(box);
		box.setText(new RichText("Ann:\nhi", null));
		CommentInfo c = new CommentInfo((short) (box.getShapeId() & 0x3ff), 0, 0, "Ann");
		c.setCell(0, 0);
		s.getCommentList().add(c);
		CalcBook t = roundTrip(b, "n.xls", ExportFilterFactory.XLS);
		assertEquals("=Total*2", t.getSheet(0).getEditText(1, 0));
		assertEquals("Total", t.getDefinedName(0).getName());
		assertEquals("http://example.com/", t.getSheet(0).getHyperlinks().getHyperlink(0, 1).getUrl());
		// The link must also read back as absolute.
		assertTrue(t.getSheet(0).getHyperlinks().getHyperlink(0, 1).isAbsolute());
		assertEquals("Ann:\nhi", t.getSheet(0).getCommentList().get(0, 0).getText(t.getSheet(0).getShapeList()));
	}

	@Test
	public void xlsKeepsProtectionHiddenSheetsAndOutlineLevels() throws Exception {
		CalcBook b = new CalcBook();
		// Sheet 1 is protected with pw; after reading, pw must pass the password check and x must
		// fail it.
		b.getSheet(0).getProtection().protect("pw");
		b.getSheet(1).setHidden(true);
		// Row index 2 gets level 2 and column index 1 level 1, matching the row and column getters
		// read below.
		b.getSheet(0).getOutline().setLevel(2, true, 2);
		b.getSheet(0).getOutline().setLevel(1, false, 1);
		CalcBook t = roundTrip(b, "p.xls", ExportFilterFactory.XLS);
		CalcSheet s = t.getSheet(0);
		assertTrue(s.isProtected() && s.getProtection().checkPassword("pw") && !s.getProtection().checkPassword("x"));
		assertTrue(t.getSheet(1).isHidden() && !s.isHidden());
		assertEquals(2, s.getOutline().getRowLevel(2));
		assertEquals(1, s.getOutline().getColumnLevel(1));
	}

	@Test
	public void csvKeepsTheShownValuesAndQuotes() throws Exception {
		CalcBook b = new CalcBook();
		// The text a,b holds a comma, yet it must come back whole in A1.
		b.getSheet(0).setCellInput(0, 0, "a,b");
		b.getSheet(0).setCellInput(0, 1, "3");
		b.getSheet(0).setCellInput(1, 1, "=B1*2");
		CalcSheet t = roundTrip(b, "t.csv", ExportFilterFactory.CSV).getSheet(0);
		assertEquals("a,b", t.getValue(0, 0));
		// B2's formula =B1*2 comes back as the number 6, and A2, never written, stays empty.
		assertEquals(Double.valueOf(6), t.getValue(1, 1));
		assertNull(t.getValue(1, 0));
	}
}
