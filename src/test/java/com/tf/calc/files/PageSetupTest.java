/*
 * Drives page setup, print areas, headers and footers, print preview, document properties, file
 * opening and the recent-files menu through their actions and dialogs on the inherited frame. The
 * test then checks the sheet's PageSetup, the book's properties and the open windows. Actions that
 * open a dialog are started with runLater so the test thread can fetch the dialog with waitWindow,
 * fill it on the event thread and press OK. Other actions go through run. Two tests write an .xls
 * file with writeBook through the XLS export filter and read it back, once through the Open action
 * and once through the command-line start. The last test checks the static header-code and A1
 * helpers with no window at all.
 */
package com.tf.calc.files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.PageSetup;
import com.tf.calc.view.PageSetupEdits;
import com.tf.calc.view.PrintPreviewPane;
import com.tf.calc.view.RecentFiles;
import com.tf.calc.view.action.ClearPrintAreaAction;
import com.tf.calc.view.action.FilePropertiesAction;
import com.tf.calc.view.action.HeaderFooterAction;
import com.tf.calc.view.action.OpenFileAction;
import com.tf.calc.view.action.PageSetupAction;
import com.tf.calc.view.action.PrintAreaAction;
import com.tf.calc.view.action.PrintPreviewAction;
import com.tf.calc.view.action.RecentFileOpenAction;
import com.tf.calc.view.action.RecentFilesAction;
import com.tf.calc.view.action.SetPrintAreaAction;
import com.tf.calc.view.action.UndoAction;
import com.tf.calc.view.dlg.HeaderFooterDialog;
import com.tf.calc.view.dlg.PageSetupDialog;
import com.tf.common.dlg.PropertiesDialog;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.filter.ExportInfo;
import com.tf.cvcalc.doc.filter.ExportFilter;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.io.XFile;

/**
 * Page setup, print area, header and footer, print preview, file properties, opening files and the recent files,
 * run as a user runs them.
 */
public class PageSetupTest extends FileTestSupport {

	/**
	 * Swing components are changed only on the event dispatch thread, so the text is set through
	 * onEdt rather than from the test thread.
	 */
	private void set(final JTextField f, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				f.setText(text);
			}
		});
	}

	/** Writes a book with A1 = 42 and B1 = "x" as an .xls file. */
	private File writeBook(String name) throws Exception {
		CalcBook b = new CalcBook();
		// Rows and columns are zero-based here: (0, 0) is A1 and (0, 1) is B1, which the open
		// tests later read back with getValue.
		b.getSheet(0).setCellInput(0, 0, "42");
		b.getSheet(0).setCellInput(0, 1, "x");
		File f = new File(dir, name);
		// The export info pairs the book with its target file, and the filter gets it through
		// prepare before export writes the file.
		ExportInfo info = new ExportInfo(b, new XFile(f.getPath()));
		ExportFilter w = new ExportFilterFactory().createFilter(ExportFilterFactory.XLS);
		w.prepare(info);
		w.export();
		return f;
	}

	@Test
	public void pageSetupSetsOrientationAndMarginsUndoably() throws Exception {
		// runLater lets the test thread go on to waitWindow while the page setup dialog is open.
		runLater(PageSetupAction.PAGE_SETUP_ACTION);
		PageSetupDialog d = waitWindow(PageSetupDialog.class);
		click(d, "Landscape");
		// The second spinner of the dialog is the one the test treats as the top margin, as the
		// getTopMargin assertion confirms.
		final JSpinner top = find(d, JSpinner.class, 1);
		onEdt(new Runnable() {
			public void run() {
				top.setValue(Double.valueOf(1.5));
			}
		});
		click(d, "OK");
		assertTrue(sheet().getPageSetup().isLandscape());
		assertEquals(1.5, sheet().getPageSetup().getTopMargin(), 1e-9);
		// A single undo takes back the whole dialog edit, so the orientation returns to portrait.
		run(UndoAction.UNDO_INSTANCE);
		assertFalse(sheet().getPageSetup().isLandscape());
	}

	@Test
	public void printAreaIsSetAndCleared() throws Exception {
		select("B2:C3");
		// Both SetPrintAreaAction and PrintAreaAction take the print area from the current
		// selection; the second call replaces the first area rather than adding to it.
		run(SetPrintAreaAction.INSTANCE);
		assertEquals("B2:C3", PageSetupEdits.toA1(sheet().getPageSetup().getPrintArea()));
		select("A1:A2");
		run(PrintAreaAction.INSTANCE);
		assertEquals("A1:A2", PageSetupEdits.toA1(sheet().getPageSetup().getPrintArea()));
		run(ClearPrintAreaAction.INSTANCE);
		// Clearing leaves no print area at all, so getPrintArea gives null rather than an empty
		// range.
		assertNull(sheet().getPageSetup().getPrintArea());
	}

	@Test
	public void headerAndFooterShowInThePreview() throws Exception {
		type("A1", "Total");
		runLater(HeaderFooterAction.INSTANCE);
		// The first text field is the header and the second is the footer.
		HeaderFooterDialog d = waitWindow(HeaderFooterDialog.class);
		set(find(d, JTextField.class, 0), "Report &A");
		set(find(d, JTextField.class, 1), "Page &P of &N");
		click(d, "OK");
		// The footer is stored with its codes unexpanded; only the preview fills them in.
		assertEquals("Page &P of &N", sheet().getPageSetup().getFooter());
		run(PrintPreviewAction.INSTANCE);
		assertTrue(frame.isPreviewMode());
		PrintPreviewPane p = find(frame.getContentPane(), PrintPreviewPane.class, 0);
		// One typed cell fits on one page, so the page count is 1. &A becomes the sheet name
		// "Sheet1", and &P and &N both become 1.
		assertEquals(1, p.getPageCount());
		assertEquals("Report Sheet1", p.getHeaderText());
		assertEquals("Page 1 of 1", p.getFooterText());
		// Running PrintPreviewAction a second time leaves preview mode, and count checks that no
		// preview pane stays in the content pane.
		run(PrintPreviewAction.INSTANCE);
		assertFalse(frame.isPreviewMode());
		assertEquals(0, count(frame.getContentPane()));
	}

	@Test
	public void thePreviewShowsALineBreakAsABlank() throws Exception {
		// The same cell is previewed twice, once holding a newline and once holding a blank in its
		// place, and the two pages' pixels must match exactly.
		int[][] pixels = new int[2][];
		final String[] texts = { "one\ntwo", "one two" };
		for (int i = 0; i < 2; i++) {
			final String text = texts[i];
			onEdt(new Runnable() {
				public void run() {
					sheet().setCellValue(0, 0, text);
				}
			});
			// Preview is opened for the capture and closed again at the end of each pass, so the
			// second pass starts from the normal view.
			run(PrintPreviewAction.INSTANCE);
			// the page itself, below the preview's toolbar
			BufferedImage img = paint(find(frame.getContentPane(), PrintPreviewPane.class, 0).getComponent(1));
			// With offset 0 and the image width as scan size, getRGB fills one array of width ×
			// height pixels, row after row.
			pixels[i] = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
			run(PrintPreviewAction.INSTANCE);
		}
		assertArrayEquals(pixels[0], pixels[1]);
	}

	/**
	 * Only direct children of the container are counted; a preview pane nested deeper would not be
	 * found.
	 */
	private static int count(Container c) {
		int n = 0;
		for (Component child : c.getComponents()) {
			n += child instanceof PrintPreviewPane ? 1 : 0;
		}
		return n;
	}

	@Test
	public void propertiesDialogEditsTitleAndAuthor() throws Exception {
		runLater(FilePropertiesAction.INSTANCE);
		// Text field 0 is the title and text field 2 is the author, as the assertions show.
		PropertiesDialog d = waitWindow(PropertiesDialog.class);
		set(find(d, JTextField.class, 0), "Budget");
		set(find(d, JTextField.class, 2), "Ann");
		click(d, "OK");
		assertEquals("Budget", frame.getBook().getBuiltinProperties().getTitle());
		assertEquals("Ann", frame.getBook().getBuiltinProperties().getAuthor());
	}

	@Test
	public void openFileAndReopenFromRecentFiles() throws Exception {
		File f = writeBook("open.xls");
		runLater(OpenFileAction.INSTANCE);
		// choose answers the open dialog with the written file; the new window becomes active().
		choose(f);
		// The numeric input "42" is read back as a Double.
		assertEquals(Double.valueOf(42), active().getBook().getSheet(0).getValue(0, 0));
		assertEquals("open.xls", active().getBookName());
		// The file just opened is first in the recent-files list.
		assertEquals(f.getAbsolutePath(), RecentFiles.getFiles().get(0));
		onEdt(new Runnable() {
			public void run() {
				// Closing the opened window leaves another window active, so frame is reassigned
				// and the menu search looks at that window's menu bar.
				CalcApplication.getInstance().closeWindow(active());
			}
		});
		frame = active();
		JMenu recent = null;
		// The File menu (menu 0) is searched for the submenu bound to RecentFilesAction. If
		// several match, the last one wins; if none does, recent stays null.
		for (Component c : frame.getJMenuBar().getMenu(0).getMenuComponents()) {
			if (c instanceof JMenu && ((JMenu) c).getAction() == RecentFilesAction.INSTANCE) {
				recent = (JMenu) c;
			}
		}
		final JMenu menu = recent;
		onEdt(new Runnable() {
			public void run() {
				// The submenu is selected before its items are read, as a user opening it would
				// do.
				menu.setSelected(true);
			}
		});
		JMenuItem first = menu.getItem(0);
		// Each item's text is its 1-based position, a space and the full path.
		assertEquals("1 " + f.getAbsolutePath(), first.getText());
		assertEquals(RecentFileOpenAction.INSTANCE, first.getAction());
		click(menu.getPopupMenu(), first.getText());
		// Reading B1 as "x" shows the file was loaded again through the recent-files item.
		assertEquals("x", active().getBook().getSheet(0).getValue(0, 1));
	}

	@Test
	public void aFileThatIsNoSpreadsheetIsReportedOnce() throws Exception {
		// The file carries an .xls name but holds plain text.
		File f = new File(dir, "notes.xls");
		FileOutputStream out = new FileOutputStream(f);
		out.write("just some text".getBytes("UTF-8"));
		out.close();
		// The window count is recorded before opening, so the last check can show that no window
		// was added for the bad file.
		int windows = CalcApplication.getInstance().getFrames().size();
		runLater(OpenFileAction.INSTANCE);
		choose(f);
		assertTrue(answerMessage().contains("not a spreadsheet"));
		// After the first message is answered, the pause and the zero count of message boxes show
		// the error was reported only once.
		Thread.sleep(300);
		assertEquals(0, messageBoxes());
		assertEquals(windows, CalcApplication.getInstance().getFrames().size());
	}

	@Test
	public void theStartOpensTheFileNamedOnTheCommandLine() throws Exception {
		File f = writeBook("start.xls");
		// main gets the path as its only argument. waitIdle lets the start finish before findFrame
		// looks the window up by the file's name.
		CalcApplication.main(new String[] { f.getPath() });
		waitIdle();
		assertEquals(Double.valueOf(42),
				CalcApplication.getInstance().findFrame("start.xls").getBook().getSheet(0).getValue(0, 0));
	}

	@Test
	public void headerCodesAndA1Ranges() {
		// expand takes the page number, the page count, the sheet name and the file name. &P
		// becomes 2, &N becomes 5, &A becomes "S", && becomes one & and &F becomes "x.xls".
		assertEquals("p2/5 S & x.xls", PageSetup.expand("p&P/&N &A && &F", 2, 5, "S", "x.xls"));
		// parseA1 accepts $ marks, lower case and corners in either order; toA1 writes the
		// top-left corner first in upper case, so "$AB$12:aa10" becomes AA10:AB12.
		assertEquals("AA10:AB12", PageSetupEdits.toA1(PageSetupEdits.parseA1("$AB$12:aa10")));
		// Row 0 does not exist and a bare number names no column, so both texts give null.
		assertNull(PageSetupEdits.parseA1("A0"));
		assertNull(PageSetupEdits.parseA1("12"));
	}
}
