package com.tf.cvcalc.doc;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.PdfTarget;
import com.tf.calc.view.action.FileOpenAction;
import com.tf.cvcalc.doc.filter.ExportFilterFactory;
import com.tf.cvcalc.doc.filter.ImportFilterFactory;
import com.tf.cvcalc.ctrl.StateUpdater;

/**
 * The application: one per JVM, it holds the document windows and the active one.
 */
public class CalcApplication implements Registry, FrameRegistry, DocumentRegistry,
		com.tf.cvcalc.view.CalcApplication {

	/** The one application object. */
	private static CalcApplication instance;

	/** The open document windows, in the order they were opened. */
	private final List<CalcBookFrame> frames = new ArrayList<CalcBookFrame>();

	/** Shared services and settings by key (filter factories and the like). */
	private final Map<Object, Object> attributes = new HashMap<Object, Object>();

	/** The active document window. */
	private CalcBookFrame activeFrame;

	/**
	 * Returns the one application object, creating it on first use.
	 */
	public static synchronized CalcApplication getInstance() {
		// Created lazily under the class lock, so concurrent first calls still share one object.
		if (instance == null) {
			instance = new CalcApplication();
		}
		return instance;
	}

	/**
	 * Returns the open document windows.
	 */
	public List<CalcBookFrame> getFrames() {
		// This is the live list, so a caller that changes it changes the window list itself.
		return frames;
	}

	/**
	 * Returns the active document window, or null when none is open.
	 */
	public CalcBookFrame getActiveFrame() {
		return activeFrame;
	}

	/**
	 * Returns the active document window, or null when none is open.
	 */
	public CalcBookFrame getActiveView() {
		return activeFrame;
	}

	/**
	 * Makes a window the active one and updates the actions' states.
	 */
	public void setActiveFrame(CalcBookFrame frame) {
		// Only a real change refreshes the action states; setting the current window again does
		// nothing.
		if (frame != activeFrame) {
			activeFrame = frame;
			StateUpdater.INSTANCE.update();
		}
	}

	/**
	 * Opens a new document window showing the book, shows it and makes it active.
	 */
	public CalcBookFrame openWindow(CalcBook book) {
		CalcBookFrame frame = new CalcBookFrame(this, book);
		// The window joins the list before it becomes active, so the list already holds it when
		// the states are updated.
		frames.add(frame);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
		setActiveFrame(frame);
		// Focus is requested last, since requestFocusInWindow only works on a component that is
		// showing.
		frame.getBookView().getSheetView().requestFocusInWindow();
		return frame;
	}

	/**
	 * Closes a document window; the last window closed leaves no active window.
	 */
	public void closeWindow(CalcBookFrame frame) {
		// The window leaves the list first, so it cannot be picked as its own successor. The most
		// recently opened window that remains becomes active.
		frames.remove(frame);
		frame.dispose();
		if (activeFrame == frame) {
			setActiveFrame(frames.isEmpty() ? null : frames.get(frames.size() - 1));
		}
	}

	/**
	 * Returns the window showing a book with the given name (title or path), or null.
	 */
	public CalcBookFrame findFrame(String name) {
		for (CalcBookFrame f : frames) {
			// The name must not be null.
			if (name.equals(f.getBookName())) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Returns the service or setting registered under the key, or null.
	 */
	public Object get(Object key) {
		return attributes.get(key);
	}

	/**
	 * Returns the service or setting registered under the key, or null.
	 */
	public Object getAttribute(Object key) {
		return attributes.get(key);
	}

	/**
	 * Registers a service or setting under a key.
	 */
	public void setAttribute(Object key, Object value) {
		attributes.put(key, value);
	}

	/** The variable table: putting "pdfFilePath" writes the active book as a PDF there. */
	private final PdfTarget variables = new PdfTarget();

	/** Returns the application's variable table. */
	public VariableTable getVariableTable() {
		return variables;
	}

	/** Sets an application setting (kept in PersistentSettings), such as "RecentDirectory". */
	public void setProperty(String key, String value) {
		ValueObject.getInstance().put(key, value);
	}

	/** Returns the book of the window whose file has the name (or path), or null. */
	public SheetBook findBook(String name) {
		for (CalcBookFrame f : frames) {
			String p = f.getBook().getProperties().getString("String Path", "");
			// Matches either the full path or the file name alone. For example, a book stored at
			// "/data/a.xls" is found by "a.xls" too.
			if (name.equals(p) || name.equals(new java.io.File(p).getName())) {
				return f.getBook();
			}
		}
		return null;
	}

	/** Tells whether a window shows a file with the name (or path). */
	public boolean isOpened(String name) {
		return findBook(name) != null;
	}

	/**
	 * Starts the program: creates the application and opens one window with a new empty book.
	 * Returns when the window is shown.
	 */
	public static void main(final String[] args) throws InterruptedException, InvocationTargetException {
		// This is set before any Swing component exists, because the Metal look and feel reads it
		// when its UI is set up.
		System.setProperty("swing.boldMetal", "false");
		Runnable start = new Runnable() {
			public void run() {
				// The factories are registered before the first window opens and before any file
				// is opened in this same task.
				getInstance().setAttribute("exportFilterFactory", new ExportFilterFactory());
				getInstance().setAttribute("importFilterFactory", new ImportFilterFactory());
				// A java.ui.tmpdir already given on the command line is kept. Otherwise it
				// defaults to java.io.tmpdir.
				if (System.getProperty("java.ui.tmpdir") == null) {
					System.setProperty("java.ui.tmpdir", System.getProperty("java.io.tmpdir"));
				}
				CalcBookFrame frame = getInstance().openWindow(new CalcBook());
				// Only the first argument is opened; further arguments are ignored.
				if (args.length > 0) {
					FileOpenAction.INSTANCE.openFile(frame, args[0]);
				}
			}
		};
		// invokeAndWait throws an Error when called on the event dispatch thread, so there the
		// task runs directly.
		if (SwingUtilities.isEventDispatchThread()) {
			start.run();
		} else {
			SwingUtilities.invokeAndWait(start);
		}
	}
}
