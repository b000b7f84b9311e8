/*
 * Runs the book close thread, the view refresh task and the print preview close listener directly
 * against the open frame, and checks their effects. The close test reads the written file back
 * through the XLS import filter. The other two tests run their code on the event thread.
 */
package com.tf.calc.view.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.files.FileTestSupport;
import com.tf.cvcalc.doc.filter.ImportFilter;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.doc.filter.TemplateSource;
import com.tf.io.XFile;

/**
 * The closing thread saves a book with a path; the refresh task shows a reopened book.
 */
public class BookThreadsTest extends FileTestSupport {

	@Test
	public void closingABookWithAPathSavesIt() throws Exception {
		File f = new File(dir, "close.xls");
		// The path is stored as a book property under this key, and the close thread saves to it.
		frame.getBook().getProperties().put("String Path", f.getPath());
		type("A1", "5");
		// Called through run() so that the save finishes on this thread before the file is read.
		new BookCloseThread(NewFileAction2.INSTANCE, frame).run();
		ImportFilter r = new ImportFilterFactory().createFilter(ImportFilterFactory.XLS);
		r.setSource(new TemplateSource(new XFile(f.getPath())));
		r.doImport();
		// Cell A1 comes back from the file as the number 5.
		assertEquals(Double.valueOf(5), r.getResult().getSheet(0).getValue(0, 0));
		assertFalse(frame.getBook().isModified());
	}

	@Test
	public void theRefreshTaskShowsTheBook() throws Exception {
		type("A1", "7");
		onEdt(new BookViewRefreshTask(null, frame.getBookView(), frame.getBook()));
		assertEquals("7", frame.getBookView().getSheetView().getSheet().getDisplayText(0, 0));
	}

	@Test
	public void closingThePictureToolbarUnchecksItUnlessPrintPreviewHidIt() throws Exception {
		final javax.swing.JCheckBoxMenuItem item = (javax.swing.JCheckBoxMenuItem) com.tf.calc.view.util.MenuUtils
				.findMenuItem(frame.getJMenuBar(), PictureToolbarAction.INSTANCE);
		final com.tf.drawing.DrawingPane hidden = new com.tf.drawing.DrawingPane();
		// This mark tells the listener that print preview hid the pane, so it leaves the toolbar
		// item as it was.
		hidden.putClientProperty("print preview mode", Boolean.TRUE);
		onEdt(new Runnable() {
			public void run() {
				item.setState(true);
				ViewSettings.setPictureToolbarShown(true);
				new PrintPreviewCloseListener(hidden).windowClosed(new WindowEvent(frame, WindowEvent.WINDOW_CLOSED));
			}
		});
		// The item stays checked and keeps its hide text.
		assertTrue(item.getState());
		assertEquals("Hide Picture Toolbar", item.getText());
		onEdt(new Runnable() {
			public void run() {
				new PrintPreviewCloseListener(new com.tf.drawing.DrawingPane()).windowClosed(new WindowEvent(frame,
						WindowEvent.WINDOW_CLOSED));
			}
		});
		// For a pane without the mark, closing unchecks the item, switches its text and records
		// the toolbar as hidden.
		assertFalse(item.getState());
		assertEquals("Show Picture Toolbar", item.getText());
		assertFalse(ViewSettings.isShown("Picture"));
	}
}
