/*
 * Renders a book to PDF with PDFBox: for each sheet a PrintLayout splits the sheet into pages, and
 * writePage draws each page's header, footer, optional grid lines, cell fills and cell text. PDF
 * puts the origin at the bottom left while the layout's y values grow downwards, so each vertical
 * position is turned into h minus y. text left-aligns, centres or right-aligns a string from its
 * measured width, after encodable has swapped the characters the chosen standard Helvetica font
 * cannot encode. The four fonts are created once per writer and picked per cell by its bold and
 * italic flags.
 */
package com.tf.cvcalc.doc.filter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.doc.PrintLayout;
import com.tf.cvcalc.base.format.CellFormat;

/**
 * Writes a book as a PDF through PDFBox: the printed pages of each sheet as its page setup lays them out, with
 * the header, the cells' text and the footer.
 */
public class PdfWriter extends ExportFilter {

	private final PDFont regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
	private final PDFont bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
	private final PDFont italic = new PDType1Font(Standard14Fonts.FontName.HELVETICA_OBLIQUE);
	private final PDFont boldItalic = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE);

	/** Writes every sheet's pages (an empty book gives one blank page). */
	protected void write(ExportInfo info, File file) throws IOException {
		CalcBook book = info.getBook();
		// The document is closed in the finally, so its resources are freed even when saving
		// fails.
		PDDocument doc = new PDDocument();
		try {
			String name = info.getFile().getName();
			for (int i = 0; i < book.getSheetCount(); i++) {
				PrintLayout layout = new PrintLayout(book.getSheet(i));
				for (int p = 0; p < layout.getPageCount(); p++) {
					writePage(doc, layout, p, name);
				}
			}
			// A book whose sheets give no pages still gets one blank A4 page.
			if (doc.getNumberOfPages() == 0) {
				doc.addPage(new PDPage(PDRectangle.A4));
			}
			PDDocumentInformation di = doc.getDocumentInformation();
			di.setTitle(book.getBuiltinProperties().getTitle());
			di.setAuthor(book.getBuiltinProperties().getAuthor());
			di.setSubject(book.getBuiltinProperties().getSubject());
			// Title, author and subject come from the book's properties; the creator is fixed.
			di.setCreator("Calc");
			doc.save(file);
		} finally {
			doc.close();
		}
	}

	private void writePage(PDDocument doc, PrintLayout layout, int index, String fileName) throws IOException {
		PageSetup ps = layout.getSetup();
		float w = ps.getPageWidth();
		float h = ps.getPageHeight();
		// Each page takes its size from the sheet's page setup, so landscape and paper size carry
		// into the PDF.
		PDPage page = new PDPage(new PDRectangle(w, h));
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		try {
			// Fallback size for cells whose own font size is 0 or less: 10 pt scaled by the page
			// setup, e.g. scale 80 gives 8 pt.
			float base = (float) (10 * ps.getScale() / 100.0);
			// Margins are multiplied by 72, the points per inch of PDF; the header's base line
			// sits 10 points below the header margin from the top, the footer's on the footer
			// margin above the bottom, both centred and numbered from 1.
			text(cs, regular, 10, layout.getHeader(index + 1, fileName), w / 2, h - (float) (ps.getHeaderMargin() * 72) - 10, 0);
			text(cs, regular, 10, layout.getFooter(index + 1, fileName), w / 2, (float) (ps.getFooterMargin() * 72), 0);
			if (ps.isGridLines()) {
				grid(cs, layout, index, h);
			}
			List<PrintLayout.Cell> cells = layout.getCells(index);
			for (int i = 0; i < cells.size(); i++) {
				PrintLayout.Cell c = cells.get(i);
				CellFormat f = c.format;
				// The fill is drawn before the text so the text lands on top of it.
				if (f.getFillColor() != null) {
					cs.setNonStrokingColor(f.getFillColor());
					cs.addRect((float) c.x, h - (float) (c.y + c.h), (float) c.w, (float) c.h);
					cs.fill();
				}
				if (c.text.length() == 0) {
					continue;
				}
				float size = (float) (f.getFontSize() * ps.getScale() / 100.0);
				PDFont font = f.isBold() ? (f.isItalic() ? boldItalic : bold) : f.isItalic() ? italic : regular;
				cs.setNonStrokingColor(f.getFontColor() == null ? Color.BLACK : f.getFontColor());
				// Text starts 2 points inside the left edge, sits on the cell centre, or ends 2
				// points inside the right edge, matching the align passed to text.
				float x = (float) (c.align < 0 ? c.x + 2 : c.align == 0 ? c.x + c.w / 2 : c.x + c.w - 2);
				// The base line is 3 points above the cell's bottom edge.
				text(cs, font, size > 0 ? size : base, c.text, x, h - (float) (c.y + c.h) + 3, c.align);
			}
		} finally {
			cs.close();
		}
	}

	private static void grid(PDPageContentStream cs, PrintLayout layout, int index, float h) throws IOException {
		List<Double> xs = layout.getColumnEdges(index);
		List<Double> ys = layout.getRowEdges(index);
		// The first and last edges give the grid's outer bounds, so every line spans the whole
		// printed block.
		float left = xs.get(0).floatValue();
		float right = xs.get(xs.size() - 1).floatValue();
		float top = h - ys.get(0).floatValue();
		float bottom = h - ys.get(ys.size() - 1).floatValue();
		cs.setStrokingColor(Color.LIGHT_GRAY);
		cs.setLineWidth(0.5f);
		for (Double x : xs) {
			cs.moveTo(x.floatValue(), top);
			cs.lineTo(x.floatValue(), bottom);
		}
		for (Double y : ys) {
			cs.moveTo(left, h - y.floatValue());
			cs.lineTo(right, h - y.floatValue());
		}
		// All lines are added to one path and stroked once in light grey at half a point.
		cs.stroke();
	}

	/** Writes a line of text at a base line, left (-1), centre (0) or right (1) of x. */
	private static void text(PDPageContentStream cs, PDFont font, float size, String s, float x, float y, int align)
			throws IOException {
		String t = encodable(font, s);
		if (t.length() == 0) {
			return;
		}
		// PDFBox gives string widths in thousandths of the font size, e.g. 5000 at 10 pt is 50
		// points.
		float width = font.getStringWidth(t) / 1000 * size;
		float left = align < 0 ? x : align == 0 ? x - width / 2 : x - width;
		cs.beginText();
		cs.setFont(font, size);
		cs.newLineAtOffset(left, y);
		cs.showText(t);
		cs.endText();
	}

	/** Replaces the characters the font cannot show (and line breaks) by "?" and blanks. */
	private static String encodable(PDFont font, String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// Line breaks and tabs become blanks since showText writes a single line.
			if (ch == '\n' || ch == '\r' || ch == '\t') {
				sb.append(' ');
				continue;
			}
			try {
				// The encoded result is not kept; the call only tests whether the font can encode
				// the character, and a failure of either kind gives "?".
				font.encode(String.valueOf(ch));
				sb.append(ch);
			} catch (IOException e) {
				sb.append('?');
			} catch (IllegalArgumentException e) {
				sb.append('?');
			}
		}
		return sb.toString();
	}
}
