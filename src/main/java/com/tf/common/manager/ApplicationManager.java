package com.tf.common.manager;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import com.tf.calc.doc.CalcBook;
import com.tf.common.dlg.RegistrationDialog;
import com.tf.common.util.TFSystemUtil;
import com.tf.cvcalc.doc.CalcApplication;

/**
 * The program's services for its windows: new windows, documents handed over, per-application data, and the
 * user's name.
 */
public class ApplicationManager implements OnlineManager {

	/** The program's own version (the version in pom.xml), compared with the newest one by the update check. */
	public static final String VERSION = "1.0";

	/**
	 * The web pages of the service codes: code, the system property that sets the address, its default.
	 */
	private static final String[][] PAGES = {
		{ "1", "tf.help.url", "https://www.thinkfree.com/help/calc/" },
		{ "100", "tf.online.url", "https://online.thinkfree.com/" },
		{ "101", "tf.website.url", "https://www.thinkfree.com/" },
		{ "102", "tf.releasenotes.url", "https://www.thinkfree.com/help/calc/release-notes.html" },
		{ "103", "tf.support.url", "https://www.thinkfree.com/support/" },
		{ "105", "tf.feedback.url", "https://www.thinkfree.com/feedback/" },
		{ "106", "tf.update.url", "https://www.thinkfree.com/update/calc/version" } };

	/** The one service. */
	private static final ApplicationManager INSTANCE = new ApplicationManager();

	/** Data kept per application window id. */
	private final Map<Object, Object> data = new HashMap<Object, Object>();

	/**
	 * Returns the one service.
	 */
	public static ApplicationManager getInstance() {
		// Created once, when the class loads.
		return INSTANCE;
	}

	/**
	 * Opens a new application window with a new empty book.
	 */
	public void launch(Object appId, String path) {
		// Each call opens a new window with a new empty book.
		CalcApplication.getInstance().openWindow(new CalcBook());
	}

	/**
	 * Hands a document file to the application of an id: the spreadsheet opens it in a window of its own.
	 */
	public void openDocument(Object appId, String path) {
		com.tf.calc.view.action.FileOpenAction.INSTANCE.openFile(CalcApplication.getInstance().getActiveFrame(), path);
	}

	/**
	 * Keeps data for an application window; null removes it.
	 */
	public void put(Object appId, Object value) {
		// Null removes the entry, so the map never holds null values.
		if (value == null) {
			data.remove(appId);
		} else {
			data.put(appId, value);
		}
	}

	/**
	 * Returns the name of the user, used as the author of comments: the setting "UserName" (Tools > Options),
	 * else the login name.
	 */
	public String getUserName() {
		// Falls back to the login name while no "UserName" setting is stored.
		return com.tf.cvcalc.doc.PersistentSettings.getInstance().getString("UserName", System.getProperty("user.name"));
	}

	/**
	 * Returns the address of a service code's web page: the system property that sets it, else its default.
	 */
	public static String getPageAddress(int code) {
		for (String[] page : PAGES) {
			// Codes are matched as numbers. An unknown code ends the loop and throws
			// IllegalArgumentException.
			if (Integer.parseInt(page[0]) == code) {
				// A system property set for the code overrides the default address.
				return System.getProperty(page[1], page[2]);
			}
		}
		throw new IllegalArgumentException("no web page for service " + code);
	}

	/**
	 * Hands the address of a service code's page to the browser; a browser that cannot be started is told
	 * over the owner.
	 */
	private void browse(Component owner, int code) {
		String address = getPageAddress(code);
		try {
			// Only an IOException is caught and shown to the user.
			TFSystemUtil.openExternally(address);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(owner, "The browser could not open " + address + ":\n" + e.getMessage(),
					"Calc", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows help (1) or the release notes (102) in the browser.
	 */
	public void showHelp(Component owner, int code) {
		browse(owner, code);
	}

	/**
	 * Opens the online page (100) in the browser.
	 */
	public void open(Component owner, int code) {
		browse(owner, code);
	}

	/**
	 * Opens the website (101) in the browser, or checks for updates (106) and reports the result over the owner.
	 */
	public void execute(Component owner, int code) {
		// Code 106 never opens the browser; it fetches the version and shows the report.
		if (code == 106) {
			JOptionPane.showMessageDialog(owner, checkForUpdates(), "Check for Updates",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			browse(owner, code);
		}
	}

	/**
	 * Opens the technical support (103) or feedback (105) page in the browser.
	 */
	public void show(Component owner, int code) {
		browse(owner, code);
	}

	/**
	 * Shows the product registration (104) or customer registration (107) dialog over the owner.
	 */
	public void showDialog(Component owner, int code) {
		// Every code other than 107 shows the product registration form.
		new RegistrationDialog(owner, code == 107).showDialog();
	}

	/**
	 * Asks the update server (system property tf.update.url) for the newest version, compares it with
	 * {@link #VERSION} and returns the report for the user.
	 */
	public String checkForUpdates() {
		String address = getPageAddress(106);
		String newest;
		try {
			// A malformed address throws MalformedURLException, an IOException, so it is reported
			// as unreachable.
			URLConnection c = new URL(address).openConnection();
			// Five-second limits on connecting and reading keep an unresponsive server from
			// blocking the caller for long.
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			try {
				// Only the first line is read; it must hold the version.
				newest = in.readLine();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "The update server " + address + " could not be reached: " + e.getMessage();
		}
		// An empty body or a blank first line gives the "sent no version" report instead of a
		// comparison.
		newest = newest == null ? "" : newest.trim();
		if (newest.length() == 0) {
			return "The update server " + address + " sent no version.";
		}
		// Only a strictly newer version is reported as an update; an equal or older one counts as
		// up to date.
		if (compareVersions(newest, VERSION) > 0) {
			return "A newer version of Calc is available: " + newest + " (this is " + VERSION + ").";
		}
		return "Calc is up to date: version " + VERSION + " is the newest.";
	}

	/**
	 * Compares two dotted version numbers part by part (a missing part counts as 0, letters are ignored).
	 */
	public static int compareVersions(String a, String b) {
		// Parts are compared as numbers: "1.10" is newer than "1.9" because 10 > 9, and "1.0"
		// equals "1".
		String[] p = a.split("\\.");
		String[] q = b.split("\\.");
		for (int i = 0; i < Math.max(p.length, q.length); i++) {
			int x = i < p.length ? number(p[i]) : 0;
			int y = i < q.length ? number(q[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		// Non-digits are dropped: "2b" reads as 2 and "rc" as 0. A part with more digits than an
		// int holds throws NumberFormatException.
		String digits = part.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
}
