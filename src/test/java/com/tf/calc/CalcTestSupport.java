package com.tf.calc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.view.CalcBookFrame;
import com.tf.calc.view.action.EnterAction;
import com.tf.calc.view.action.KeyTypeAction;
import com.tf.cvcalc.ctrl.StateUpdater;
import com.tf.cvcalc.doc.CalcApplication;
import com.tf.cvcalc.doc.CellRange;

/**
 * Base of the tests that drive the program as a user does: it starts the program through its own start,
 * gives each test a window with a new empty book, types into cells through the actions and answers dialogs.
 */
public abstract class CalcTestSupport {

	/** The window of the running test. */
	protected CalcBookFrame frame;

	/**
	 * Starts the program once, then opens a window with a new empty book for the test.
	 */
	@BeforeEach
	public void openWindow() throws Exception {
		// The program is started once per run; later tests reuse its first window.
		if (CalcApplication.getInstance().getActiveFrame() == null) {
			CalcApplication.main(new String[0]);
		}
		onEdt(new Runnable() {
			public void run() {
				frame = CalcApplication.getInstance().getActiveFrame();
				// The active window is reused only while its book is unmodified and its first
				// sheet has no cells; otherwise a window with a new book is opened.
				if (frame.getBook().isModified() || frame.getBook().getSheet(0).getCellStore().size() > 0) {
					frame = CalcApplication.getInstance().openWindow(new CalcBook());
				}
				// Makes the test's window the program's active window.
				CalcApplication.getInstance().setActiveFrame(frame);
			}
		});
		waitIdle();
	}

	/**
	 * Closes the dialogs a test left open and the windows it opened beside the first.
	 */
	@AfterEach
	public void closeWindows() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					// Book windows are kept; dialogs and other windows left showing are disposed.
					if (w.isShowing() && !(w instanceof CalcBookFrame)) {
						w.dispose();
					}
				}
				List<CalcBookFrame> frames = new ArrayList<CalcBookFrame>(CalcApplication.getInstance().getFrames());
				// Starts at 1, so the first window stays open for the next test.
				for (int i = 1; i < frames.size(); i++) {
					CalcApplication.getInstance().closeWindow(frames.get(i));
				}
			}
		});
	}

	/** Returns the active sheet of the test's window. */
	protected CalcSheet sheet() {
		return frame.getBook().getActiveSheet();
	}

	/** Selects a cell or range given as "B2" or "B2:C3" on the active sheet. */
	protected void select(final String ref) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				CellRange r = range(ref);
				// The active cell is the range's top-left cell.
				sheet().getSelection().setActiveCell(r.getStartRow(), r.getStartColumn());
				sheet().getSelection().setActiveRange(r);
				frame.getBookView().repaint();
				// Brings the actions' enabled state up to date with the new selection.
				StateUpdater.INSTANCE.update();
			}
		});
	}

	/** Types a text into a cell through the key actions and confirms it with Enter. */
	protected void type(String ref, String text) throws Exception {
		select(ref);
		typeKeys(text);
		run(EnterAction.INSTANCE);
	}

	/** Types the characters through KeyTypeAction, as the keyboard does, without confirming. */
	protected void typeKeys(String text) throws Exception {
		for (int i = 0; i < text.length(); i++) {
			run(KeyTypeAction.INSTANCE, String.valueOf(text.charAt(i)));
		}
	}

	/** Runs an action on the event thread the way its menu item does, and waits for it. */
	protected void run(Action action) throws Exception {
		run(action, "");
	}

	/** Runs an action with a command on the event thread, and waits for it. */
	protected void run(final Action action, final String command) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				action.actionPerformed(new ActionEvent(frame.getBookView(), ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** Starts an action that opens a modal dialog, without waiting for it. */
	protected void runLater(final Action action) {
		// invokeLater rather than invokeAndWait: a modal dialog blocks the event it opens in until
		// it closes, so waiting would hang the test.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				action.actionPerformed(new ActionEvent(frame.getBookView(), ActionEvent.ACTION_PERFORMED, ""));
			}
		});
	}

	/** Waits up to ten seconds for a shown window of the class, and returns it. */
	protected <T extends Window> T waitWindow(Class<T> type) throws Exception {
		// 200 polls of 50 ms give the ten seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					// Lets the window finish what its showing queued before the test uses it.
					waitIdle();
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getName());
	}

	/** Waits for a message box, returns its text and closes it. */
	protected String answerMessage() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					try {
						// find throws IndexOutOfBoundsException for a dialog with no JOptionPane;
						// such a dialog is skipped and polling goes on.
						final JOptionPane p = find((JDialog) w, JOptionPane.class, 0);
						final JDialog d = (JDialog) w;
						String text = String.valueOf(p.getMessage());
						// The dispose is queued on the event thread; waitIdle then waits for it to
						// run.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								d.dispose();
							}
						});
						waitIdle();
						return text;
					} catch (IndexOutOfBoundsException e) {
						// not a message box
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message box");
	}

	/** Finds the n-th component of a class inside a container, in depth-first order. */
	protected static <T extends Component> T find(Container c, Class<T> type, int n) {
		List<T> found = new ArrayList<T>();
		collect(c, type, found);
		return found.get(n);
	}

	/** Clicks the button with the text inside a container, on the event thread. */
	protected void click(Container c, String text) throws Exception {
		List<AbstractButton> found = new ArrayList<AbstractButton>();
		collect(c, AbstractButton.class, found);
		for (final AbstractButton b : found) {
			if (text.equals(b.getText())) {
				// Clicked later, as the click may open a modal dialog.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				waitIdle();
				Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
				// Waits up to 100 × 20 ms for the window to close; a window that stays open only
				// ends the wait, and w is null for a container in no window.
				for (int i = 0; i < 100 && w != null && w.isShowing(); i++) {
					Thread.sleep(20);
				}
				// Two waits let events queued while the window closed be handled too.
				waitIdle();
				waitIdle();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Returns the text the grid shows for a cell. */
	protected String text(String ref) {
		CellRange r = range(ref);
		return sheet().getDisplayText(r.getStartRow(), r.getStartColumn());
	}

	/** Returns the value of a cell. */
	protected Object value(String ref) {
		CellRange r = range(ref);
		return sheet().getValue(r.getStartRow(), r.getStartColumn());
	}

	/** Parses "B2" or "B2:C3" into a range. */
	protected static CellRange range(String ref) {
		// "B2:C3" gives cells {1, 1} and {2, 2}, zero-based row and column; "B2" alone uses one
		// cell for both corners.
		String[] p = ref.split(":");
		int[] a = cell(p[0]);
		int[] b = p.length > 1 ? cell(p[1]) : a;
		return new CellRange(a[0], a[1], b[0], b[1]);
	}

	/** Runs code on the event thread and waits for it. */
	protected static void onEdt(Runnable r) throws Exception {
		// Runs directly on the event thread, where invokeAndWait would throw an Error.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeAndWait(r);
		}
	}

	/** Paints a component on the event thread into a new image of its size. */
	protected static BufferedImage paint(final Component c) throws Exception {
		// The image takes the component's current size; a zero width or height makes the
		// BufferedImage constructor throw.
		final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() {
			public void run() {
				c.paint(img.getGraphics());
			}
		});
		return img;
	}

	/** Waits until the event thread has handled what is queued. */
	protected static void waitIdle() throws Exception {
		// An empty task run with invokeAndWait returns only after every event queued before it; on
		// the event thread it returns at once.
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Returns the zero-based {row, column}: "AB12" gives column 1 × 26 + 2 = 28, so {11, 27}.
	 */
	private static int[] cell(String a1) {
		int i = 0;
		int col = 0;
		while (Character.isLetter(a1.charAt(i))) {
			col = col * 26 + Character.toUpperCase(a1.charAt(i++)) - 'A' + 1;
		}
		return new int[] { Integer.parseInt(a1.substring(i)) - 1, col - 1 };
	}

	/**
	 * Depth-first with each parent before its children; find's index n counts in this order.
	 */
	protected static <T extends Component> void collect(Container c, Class<T> type, List<T> out) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, out);
			}
		}
	}
}
