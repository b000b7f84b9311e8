package com.tf.calc.files;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.view.CalcBookFrame;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * Base of the file tests: a fresh folder per test, and answers to the file dialog and message boxes.
 */
public abstract class FileTestSupport extends CalcTestSupport {

	/** The test's own folder. */
	protected File dir;

	/** Makes the test's folder. */
	@BeforeEach
	public void makeDir() throws Exception {
		// Each test gets a new temporary folder, so files from one test never meet another.
		dir = Files.createTempDirectory("calc-files").toFile();
		// The settings file points into the test's folder, so settings the program writes stay
		// there.
		System.setProperty("tf.settings", new File(dir, "settings.properties").getPath());
	}

	/** Answers the shown file dialog: types the file's path into its name field and presses its approve button. */
	protected void choose(final File file) throws Exception {
		JDialog d = waitChooser();
		final JFileChooser fc = find(d, JFileChooser.class, 0);
		final JTextField name = find(fc, JTextField.class, 0);
		onEdt(new Runnable() {
			public void run() {
				// Typing the full path into the name field lets the chooser reach any folder
				// without browsing.
				name.setText(file.getPath());
			}
		});
		// The approve button's label depends on whether the chooser saves or opens.
		click(fc, fc.getDialogType() == JFileChooser.SAVE_DIALOG ? "Save" : "Open");
		// Waits for the save or open that the approve button starts.
		waitIdle();
	}

	private JDialog waitChooser() throws Exception {
		// Polls about 10 seconds (200 x 50 ms) before failing.
		for (int i = 0; i < 200; i++) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && hasChooser((JDialog) w)) {
					// Waits for pending events so the dialog has finished setting up before its
					// fields are used.
					waitIdle();
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file dialog");
	}

	private static boolean hasChooser(JDialog d) {
		try {
			find(d, JFileChooser.class, 0);
			return true;
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	/** Returns the active window. */
	protected CalcBookFrame active() {
		return CalcApplication.getInstance().getActiveFrame();
	}

	/** Tells how many message boxes are showing. */
	protected static int messageBoxes() {
		int n = 0;
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				try {
					// Counts a showing dialog as a message box when it holds a JOptionPane
					// anywhere inside it.
					find((JDialog) w, JOptionPane.class, 0);
					n++;
				} catch (IndexOutOfBoundsException e) {
					// not a message box
				}
			}
		}
		return n;
	}
}
