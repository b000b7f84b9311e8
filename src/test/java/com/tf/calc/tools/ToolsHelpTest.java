/*
 * Tests the Tools commands (spelling, user dictionary, AutoCorrect, Options) and the Help menu
 * commands through their dialogs, as well as the spelling, correction and version rules beneath
 * them. Before all tests, system properties put the user dictionary in a temporary folder and set
 * the browser command to a script under stubs/ that is given a log file; both are cleared after
 * all tests. The update check starts a separate server process and points the program at it
 * through another property. Dialog controls are found by component name with field().
 */
package com.tf.calc.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.calc.CalcTestSupport;
import com.tf.calc.ctrl.filter.ViewSettings;
import com.tf.calc.ctrl.spell.AutoCorrect;
import com.tf.calc.ctrl.spell.SpellChecker;
import com.tf.calc.view.action.AutoCorrectAction;
import com.tf.calc.view.action.CheckUpdatesAction;
import com.tf.calc.view.action.FeedBackAction;
import com.tf.calc.view.action.HelpAction;
import com.tf.calc.view.action.OnlineAction;
import com.tf.calc.view.action.RegisterAction;
import com.tf.calc.view.action.RegisterCustomerAction;
import com.tf.calc.view.action.ReleaseNotesAction;
import com.tf.calc.view.action.SpellingAction;
import com.tf.calc.view.action.TechnicalSupportAction;
import com.tf.calc.view.action.ToolsOptionsAction;
import com.tf.calc.view.action.UserDictionaryAction;
import com.tf.calc.view.action.WebsiteAction;
import com.tf.calc.view.dlg.AutoCorrectDialog;
import com.tf.calc.view.dlg.OptionsDialog;
import com.tf.calc.view.dlg.SpellCheckDialog;
import com.tf.calc.view.dlg.UserDictionaryDialog;
import com.tf.common.dlg.RegistrationDialog;
import com.tf.common.manager.ApplicationManager;
import com.tf.cvcalc.doc.PersistentSettings;

/**
 * Spelling, the user dictionary, AutoCorrect, Options, and the Help menu's pages, update check and
 * registration, against the stand-ins of stubs/.
 */
public class ToolsHelpTest extends CalcTestSupport {

	@TempDir
	static File tmp;

	/** Points the user dictionary and the browser stand-in at the test's folder. */
	@BeforeAll
	public static void settings() {
		System.setProperty("tf.userdict", new File(tmp, "user.dic").getPath());
		// The property holds the script path and the log path as one space-separated command.
		System.setProperty("tf.browser", new File("stubs/browser.sh").getAbsolutePath() + " "
				+ new File(tmp, "browser.log").getPath());
	}

	/** Puts the settings back for the tests that follow. */
	@AfterAll
	public static void clearSettings() {
		System.clearProperty("tf.userdict");
		System.clearProperty("tf.browser");
	}

	/**
	 * Searches the window's whole component tree and returns the first component of the type with
	 * a matching name; fails the test if none matches.
	 */
	private static <T> T field(Window w, Class<T> type, String name) {
		for (Object c : findAll(w)) {
			if (type.isInstance(c) && name.equals(((java.awt.Component) c).getName())) {
				return type.cast(c);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Depth-first, with each parent listed before its children, so nested containers are flattened
	 * into one list.
	 */
	private static List<java.awt.Component> findAll(java.awt.Container c) {
		List<java.awt.Component> out = new ArrayList<java.awt.Component>();
		for (java.awt.Component child : c.getComponents()) {
			out.add(child);
			if (child instanceof java.awt.Container) {
				out.addAll(findAll((java.awt.Container) child));
			}
		}
		return out;
	}

	@Test
	public void spellingFindsAWordAndChangesItToASuggestion() throws Exception {
		type("A1", "I recieve mail");
		runLater(SpellingAction.SPELLING_ACTION);
		SpellCheckDialog d = waitWindow(SpellCheckDialog.class);
		assertEquals("recieve", d.getWord());
		assertEquals("recieve", field(d, JTextField.class, "NotInDictionary").getText());
		assertEquals("receive", d.getSuggestions().get(0));
		click(d, "Change");
		assertEquals("I receive mail", text("A1"));
		// Once no unknown words remain, the dialog reports completion.
		assertEquals("The spelling check is complete.", d.getStatus());
	}

	@Test
	public void aWordAddedToTheUserDictionaryIsNoLongerFlagged() throws Exception {
		type("A1", "Zorblaxian tea");
		runLater(UserDictionaryAction.INSTANCE);
		UserDictionaryDialog u = waitWindow(UserDictionaryDialog.class);
		field(u, JTextField.class, "Word").setText("Zorblaxian");
		click(u, "Add");
		click(u, "Close");
		// Adding writes the word to the user dictionary file as a line of its own.
		assertTrue(Files.readAllLines(new File(tmp, "user.dic").toPath()).contains("Zorblaxian"));
		select("A1");
		runLater(SpellingAction.SPELLING_ACTION);
		SpellCheckDialog d = waitWindow(SpellCheckDialog.class);
		// A null word means the check found nothing to flag.
		assertNull(d.getWord());
	}

	@Test
	public void autoCorrectReplacesAsTypedAndTakesNewEntries() throws Exception {
		type("B1", "teh cat");
		// A built-in entry corrects the word when the cell is committed.
		assertEquals("the cat", text("B1"));
		runLater(AutoCorrectAction.INSTANCE);
		AutoCorrectDialog d = waitWindow(AutoCorrectDialog.class);
		field(d, JTextField.class, "From").setText("abt");
		field(d, JTextField.class, "To").setText("about");
		click(d, "Add");
		click(d, "OK");
		type("B2", "abt it");
		assertEquals("about it", text("B2"));
	}

	@Test
	public void optionsChangeSettingsTheProgramUses() throws Exception {
		runLater(ToolsOptionsAction.INSTANCE);
		OptionsDialog d = waitWindow(OptionsDialog.class);
		field(d, JTextField.class, "UserName").setText("Ada Tester");
		field(d, JCheckBox.class, "StatusBar").setSelected(false);
		click(d, "OK");
		assertEquals("Ada Tester", ApplicationManager.getInstance().getUserName());
		assertFalse(frame.getStatusBar().isVisible());
		// The settings the dialog changed are put back so that later tests start from the
		// defaults, and resetMenus applies them to the frame again.
		ViewSettings.setStatusBarShown(true);
		PersistentSettings.getInstance().remove("UserName");
		com.tf.calc.view.util.MenuUtils.resetMenus(frame);
		assertTrue(frame.getStatusBar().isVisible());
	}

	@Test
	public void helpPagesGoToTheBrowser() throws Exception {
		Action[] actions = { HelpAction.INSTANCE, WebsiteAction.INSTANCE, OnlineAction.INSTANCE,
				TechnicalSupportAction.INSTANCE, FeedBackAction.INSTANCE, ReleaseNotesAction.INSTANCE };
		// Page codes, paired by position with the actions above; getPageAddress turns each into
		// the address the browser should receive.
		int[] codes = { 1, 101, 100, 103, 105, 102 };
		File log = new File(tmp, "browser.log");
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < actions.length; i++) {
			run(actions[i]);
			expected.add(ApplicationManager.getPageAddress(codes[i]));
			// The browser command runs apart from this thread, so the loop waits up to 100 times
			// 50 ms, 5 s in all, for the log to reach i+1 lines.
			for (int t = 0; t < 100 && (!log.exists() || Files.readAllLines(log.toPath()).size() < i + 1); t++) {
				Thread.sleep(50);
			}
		}
		assertEquals(expected, Files.readAllLines(log.toPath()));
	}

	@Test
	public void checkForUpdatesReportsAgainstTheUpdateServer() throws Exception {
		// Binding port 0 picks a free port, which is released again so the server process can take
		// it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/UpdateServer.java", String.valueOf(port), "2.5").redirectErrorStream(true).start();
		try {
			// Blocks until the server writes its first line of output, which is taken as the sign
			// that it is ready.
			new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
			System.setProperty("tf.update.url", "http://127.0.0.1:" + port + "/");
			runLater(CheckUpdatesAction.INSTANCE);
			JDialog d = waitWindow(JDialog.class);
			String message = (String) find(d, JOptionPane.class, 0).getMessage();
			// The server reports version 2.5, as passed on its command line, and the running
			// version is 1.0.
			assertEquals("A newer version of Calc is available: 2.5 (this is 1.0).", message);
			click(d, "OK");
		} finally {
			// The server process and the property are removed even when an assertion fails.
			server.destroy();
			System.clearProperty("tf.update.url");
		}
	}

	@Test
	public void registerDialogsShowAndTheServiceDoesNotAccept() throws Exception {
		runLater(RegisterAction.REGISTER_INSTANCE);
		RegistrationDialog d = waitWindow(RegistrationDialog.class);
		assertEquals("Product Registration", d.getTitle());
		field(d, JTextField.class, "Name").setText("Ada");
		click(d, "Register");
		assertEquals(RegistrationDialog.NOT_ACCEPTED, d.getAnswer());
		click(d, "Close");
		runLater(RegisterCustomerAction.REGISTER_CUSTOMER_INSTANCE);
		d = waitWindow(RegistrationDialog.class);
		assertEquals("Customer Registration", d.getTitle());
	}

	@Test
	public void languageAndVersionRules() throws Exception {
		// Swapping two neighbouring letters counts as one step, so recieve is 1 from receive;
		// receive to relive needs a change and a deletion, so 2.
		assertEquals(1, SpellChecker.distance("recieve", "receive"));
		assertEquals(2, SpellChecker.distance("receive", "relive"));
		assertEquals("receive", SpellChecker.getInstance().suggest("recieve", 3).get(0));
		// A capital first letter does not stop a dictionary word from being accepted.
		assertTrue(SpellChecker.getInstance().isCorrect("Receive"));
		assertFalse(SpellChecker.getInstance().isCorrect("recieve"));
		// Text starting with = is a formula and is left alone, and a capitalised misspelling keeps
		// its capital.
		assertEquals("=teh", AutoCorrect.apply("=teh"));
		assertEquals("The end", AutoCorrect.apply("Teh end"));
		// Versions are compared part by part as numbers, so 1.10 is newer than 1.9, and a missing
		// part counts as zero.
		assertTrue(ApplicationManager.compareVersions("1.10", "1.9") > 0);
		assertEquals(0, ApplicationManager.compareVersions("1.0", "1"));
	}
}
