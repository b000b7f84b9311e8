/*
 * Exercises saving and opening through the window's own actions. Each dialog-opening action is
 * queued with runLater, and choose answers the file dialog with a path in the test's folder.
 * Results are checked by reading files back through the XLS import filter, PDFBox text extraction
 * or plain reads. The preview and mail steps point system properties at stub scripts and poll log
 * files under /tmp for the path passed on, and some tests replace the inherited frame field with a
 * new window so later helpers act on it.
 */
package com.tf.calc.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.PageSetupEdits;
import com.tf.calc.view.RecentFiles;
import com.tf.calc.view.action.FilePropertiesAction;
import com.tf.calc.view.action.HtmlPreviewAction;
import com.tf.calc.view.action.OpenFileAction;
import com.tf.calc.view.action.SaveAsAction;
import com.tf.calc.view.action.SaveAsPdfAction;
import com.tf.calc.view.action.SaveAsWebPageAction;
import com.tf.calc.view.action.SaveFileAction;
import com.tf.calc.view.action.SendMailAction;
import com.tf.common.dlg.PropertiesDialog;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.doc.filter.TemplateSource;
import com.tf.io.XFile;

/**
 * Saving, reopening, Save As (workbook, PDF, web page), web page preview and Send Mail, run as a user runs them.
 */
public class FilesTest extends FileTestSupport {

	/**
	 * Writes two numbers and their sum (12 + 30 = 42) in A1:A3 and bold text with font script 1 in
	 * B1, plus Gamma in C5 of the second sheet; the format edits run on the event thread.
	 */
	private void fill() throws Exception {
		type("A1", "12");
		type("A2", "30");
		type("A3", "=A1+A2");
		type("B1", "Alpha");
		onEdt(new Runnable() {
			public void run() {
				CellFormat f = sheet().getCellFormat(0, 1);
				f.setBold(true);
				f.getFont().setScript((byte) 1);
				sheet().setCellFormat(0, 1, f);
				frame.getBook().getSheet(1).setCellInput(4, 2, "Gamma");
			}
		});
	}

	/**
	 * Reads a file back through the XLS import filter and returns the imported book, with no
	 * window involved.
	 */
	private static CalcBook read(File f) throws Exception {
		ImportFilter r = new ImportFilterFactory().createFilter(ImportFilterFactory.XLS);
		r.setSource(new TemplateSource(new XFile(f.getPath())));
		r.doImport();
		return r.getResult();
	}

	/**
	 * Extracts all page text with PDFBox and closes the document even when extraction throws.
	 */
	private static String pdfText(File f) throws Exception {
		PDDocument d = Loader.loadPDF(f);
		try {
			return new PDFTextStripper().getText(d);
		} finally {
			d.close();
		}
	}

	@Test
	public void saveCloseAndReopenKeepsValuesFormulasFormatsSheetsAndProperties() throws Exception {
		fill();
		// The title typed into the first text field of the properties dialog must survive the save
		// and reopen.
		runLater(FilePropertiesAction.INSTANCE);
		PropertiesDialog d = waitWindow(PropertiesDialog.class);
		final JTextField title = find(d, JTextField.class, 0);
		onEdt(new Runnable() {
			public void run() {
				title.setText("Budget");
			}
		});
		click(d, "OK");
		File f = new File(dir, "book.xls");
		runLater(SaveAsAction.INSTANCE);
		choose(f);
		// After Save As, the frame takes the file's name and the book is no longer marked as
		// modified.
		assertTrue(f.isFile());
		assertEquals("book.xls", frame.getBookName());
		assertFalse(frame.getBook().isModified());
		onEdt(new Runnable() {
			public void run() {
				CalcBookFrame saved = frame;
				// A new empty window opens before the saved one closes, and frame is pointed at it
				// so later helpers act on a window still open.
				frame = CalcApplication.getInstance().openWindow(new CalcBook());
				CalcApplication.getInstance().closeWindow(saved);
			}
		});
		runLater(OpenFileAction.INSTANCE);
		choose(f);
		// The reopened book is taken from the active frame; the checks cover the formula text and
		// its value 42, bold and script in B1, the second sheet's C5, three sheets and the title.
		CalcBook b = active().getBook();
		assertEquals("=A1+A2", b.getSheet(0).getEditText(2, 0));
		assertEquals(Double.valueOf(42), b.getSheet(0).getValue(2, 0));
		assertTrue(b.getSheet(0).getCellFormat(0, 1).isBold());
		assertEquals(1, b.getSheet(0).getCellFormat(0, 1).getFont().getScript());
		assertEquals("Gamma", b.getSheet(1).getValue(4, 2));
		assertEquals(3, b.getSheetCount());
		assertEquals("Budget", b.getBuiltinProperties().getTitle());
	}

	@Test
	public void closingAChangedBookAsksToSave() throws Exception {
		// Cancel keeps the changed window open, Yes leads to the file dialog and a save before
		// closing, and No closes without saving.
		newWindow();
		type("A1", "7");
		close("Cancel");
		assertTrue(frame.isDisplayable());
		close("Yes");
		// The name is given without an extension, yet the read below finds asked.xls.
		choose(new File(dir, "asked"));
		assertFalse(frame.isDisplayable());
		assertEquals(Double.valueOf(7), read(new File(dir, "asked.xls")).getSheet(0).getValue(0, 0));
		newWindow();
		type("A1", "8");
		close("No");
		assertFalse(frame.isDisplayable());
	}

	private void newWindow() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame = CalcApplication.getInstance().openWindow(new CalcBook());
			}
		});
	}

	private void close(String answer) throws Exception {
		// The closing event is sent from a queued event-thread task, which leaves the test thread
		// free to wait for the prompt and press the given answer.
		final CalcBookFrame f = frame;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
			}
		});
		click(waitWindow(JDialog.class), answer);
	}

	@Test
	public void openingAMissingOrBadFileSaysSoAndLeavesRecentFiles() throws Exception {
		File bad = new File(dir, "bad.xls");
		// bad.xls holds a single byte, so it cannot be read as a workbook.
		Files.write(bad.toPath(), new byte[] { 1 });
		runLater(OpenFileAction.INSTANCE);
		choose(new File(dir, "none.xls"));
		// The missing file's message starts with Cannot find the file; the bad file's message is
		// only closed, and its path must stay out of the recent files.
		assertTrue(answerMessage().startsWith("Cannot find the file"));
		runLater(OpenFileAction.INSTANCE);
		choose(bad);
		answerMessage();
		assertFalse(RecentFiles.getFiles().contains(bad.getPath()));
	}

	@Test
	public void aSecondSaveKeepsABackup() throws Exception {
		type("A1", "1");
		File f = new File(dir, "bak.xls");
		runLater(SaveAsAction.INSTANCE);
		choose(f);
		type("A1", "2");
		run(SaveFileAction.INSTANCE);
		// The second save keeps the earlier file as bak.bak beside bak.xls: the new file holds 2,
		// the backup the first save's 1.
		assertTrue(new File(dir, "bak.bak").isFile());
		assertEquals(Double.valueOf(2), read(f).getSheet(0).getValue(0, 0));
		assertEquals(Double.valueOf(1), read(new File(dir, "bak.bak")).getSheet(0).getValue(0, 0));
	}

	@Test
	public void saveAsPdfWritesThePagesWithHeaderFooterAndPrintArea() throws Exception {
		fill();
		onEdt(new Runnable() {
			public void run() {
				// The page setup is cloned, changed and applied through PageSetupEdits.change; the
				// header Top &P then prints as Top 1 on the first page.
				PageSetup ps = (PageSetup) sheet().getPageSetup().clone();
				ps.setHeader("Top &P");
				ps.setFooter("End");
				PageSetupEdits.change(frame, "Header/Footer", ps);
			}
		});
		File f = new File(dir, "r.pdf");
		runLater(SaveAsPdfAction.INSTANCE);
		// Given r with no extension, the PDF is written as r.pdf.
		choose(new File(dir, "r"));
		String text = pdfText(f);
		assertTrue(text.contains("Alpha") && text.contains("42") && text.contains("Top 1") && text.contains("End"), text);
		assertTrue(text.contains("Gamma"), text);
		select("B1");
		onEdt(new Runnable() {
			public void run() {
				// Setting the print area to the selected B1 limits the next PDF to it: Alpha
				// appears and A3's 42 does not.
				PageSetupEdits.setPrintArea(frame);
			}
		});
		File g = new File(dir, "area.pdf");
		runLater(SaveAsPdfAction.INSTANCE);
		choose(g);
		text = pdfText(g);
		assertTrue(text.contains("Alpha") && !text.contains("42"), text);
	}

	@Test
	public void saveAsWebPageAndPreviewWriteTables() throws Exception {
		fill();
		File f = new File(dir, "w.htm");
		runLater(SaveAsWebPageAction.INSTANCE);
		choose(f);
		String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// The page must hold a table, Alpha, and an h2 heading for Sheet2.
		assertTrue(html.contains("<table") && html.contains("Alpha") && html.contains("<h2>Sheet2</h2>"), html);
		File log = new File("/tmp/tf-browser.log");
		// The log's line count before the preview is kept; the loop polls up to 100 times at 50 ms
		// until the log grows, and its last line is read as the previewed page's path.
		int before = log.isFile() ? Files.readAllLines(log.toPath()).size() : 0;
		System.setProperty("tf.browser", "stubs/browser.sh");
		run(HtmlPreviewAction.INSTANCE);
		List<String> lines = null;
		for (int i = 0; i < 100 && (lines == null || lines.size() <= before); i++) {
			Thread.sleep(50);
			lines = log.isFile() ? Files.readAllLines(log.toPath()) : null;
		}
		File page = new File(lines.get(lines.size() - 1));
		assertTrue(page.getName().endsWith(".htm"));
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("Alpha"));
	}

	@Test
	public void sendMailHandsAnXlsAttachmentToTheMailClient() throws Exception {
		fill();
		System.setProperty("tf.mail", "stubs/mail.sh");
		System.setProperty("java.ui.tmpdir", dir.getPath());
		// The book property ASync is set to true before Send Mail, and the attachment is expected
		// in the folder set as java.ui.tmpdir, named after the book with .xls.
		frame.getBook().getProperties().put("boolean ASync", Boolean.TRUE);
		run(SendMailAction.INSTANCE);
		File attachment = new File(dir, frame.getBookName() + ".xls");
		assertTrue(attachment.isFile());
		File log = new File("/tmp/tf-mail.log");
		boolean logged = false;
		// Polls the mail stub's log up to 100 times at 50 ms for a line equal to the attachment's
		// absolute path.
		for (int i = 0; i < 100 && !logged; i++) {
			Thread.sleep(50);
			logged = log.isFile() && Files.readAllLines(log.toPath()).contains(attachment.getAbsolutePath());
		}
		assertTrue(logged);
		assertEquals(Double.valueOf(42), read(attachment).getSheet(0).getValue(2, 0));
	}
}
