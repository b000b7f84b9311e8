package com.tf.calc.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.tf.cvcalc.doc.PersistentSettings;
import com.tf.cvcalc.doc.ValueObject;

/**
 * The recent files list: the last files opened or saved, newest first, kept in PersistentSettings as
 * "RecentFile1".."RecentFile4" and in the settings file (system property tf.settings, default
 * ~/.tfcalc.properties) between runs; File > Recent Files shows it.
 */
public final class RecentFiles {

	/** The number of files kept. */
	public static final int MAX = 4;

	/**
	 * Set before the settings file is read, so the file is read at most once per run, even when it
	 * is missing or unreadable.
	 */
	private static boolean loaded;

	private RecentFiles() {
	}

	private static File store() {
		return new File(System.getProperty("tf.settings", System.getProperty("user.home") + "/.tfcalc.properties"));
	}

	/** Returns the recent files, newest first. */
	public static synchronized List<String> getFiles() {
		ValueObject s = PersistentSettings.getInstance();
		if (!loaded) {
			loaded = true;
			Properties p = new Properties();
			try {
				InputStream in = new FileInputStream(store());
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// no settings file yet: no recent files
			}
			for (int i = 1; i <= MAX; i++) {
				// Values already in PersistentSettings win; a key is taken from the file only
				// while its slot is empty.
				if (s.get("RecentFile" + i) == null && p.getProperty("RecentFile" + i) != null) {
					s.put("RecentFile" + i, p.getProperty("RecentFile" + i));
				}
			}
		}
		List<String> out = new ArrayList<String>();
		for (int i = 1; i <= MAX; i++) {
			String f = s.getString("RecentFile" + i, null);
			if (f != null) {
				out.add(f);
			}
		}
		return out;
	}

	/** Puts a file at the top of the list (once), keeps MAX files and writes the settings file. */
	public static synchronized void add(String path) {
		// Stored as an absolute path, so a file reached through different relative paths is listed
		// once.
		String abs = new File(path).getAbsolutePath();
		List<String> files = getFiles();
		// Removing before inserting moves a listed file to the top instead of listing it twice.
		files.remove(abs);
		files.add(0, abs);
		ValueObject s = PersistentSettings.getInstance();
		Properties p = new Properties();
		for (int i = 1; i <= MAX; i++) {
			// Slots past the list's end are set to null. With four files listed, adding a fifth
			// makes five entries, and only the newest four are written, so the oldest drops out.
			String f = i <= files.size() ? files.get(i - 1) : null;
			s.put("RecentFile" + i, f);
			if (f != null) {
				p.setProperty("RecentFile" + i, f);
			}
		}
		try {
			OutputStream out = new FileOutputStream(store());
			try {
				// The file is rewritten with the recent file keys only.
				p.store(out, "Calc recent files");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// the list is kept for this run only
		}
	}

	/**
	 * Turns the File > Recent Files item of a menu bar into a submenu that lists the recent files each time it
	 * opens; each item runs RecentFileOpenAction with the file's path as its command.
	 */
	public static void install(JMenuBar bar) {
		for (int m = 0; m < bar.getMenuCount(); m++) {
			JMenu menu = bar.getMenu(m);
			// getMenu gives null for a menu bar child that is not a JMenu.
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				JMenuItem item = menu.getItem(i);
				// Matched by the action's class name; only the first matching item is replaced.
				if (item != null && !(item instanceof JMenu) && item.getAction() != null
						&& item.getAction().getClass().getSimpleName().equals("RecentFilesAction")) {
					final JMenu sub = new JMenu(item.getAction());
					sub.addMenuListener(new MenuListener() {
						public void menuSelected(MenuEvent e) {
							fill(sub);
						}

						public void menuDeselected(MenuEvent e) {
						}

						public void menuCanceled(MenuEvent e) {
						}
					});
					fill(sub);
					menu.remove(i);
					menu.insert(sub, i);
					return;
				}
			}
		}
	}

	/** Fills a Recent Files submenu with the current list ("1 /path/a.xls", ...). */
	public static void fill(JMenu sub) {
		sub.removeAll();
		List<String> files = getFiles();
		for (int i = 0; i < files.size(); i++) {
			JMenuItem item = new JMenuItem(MenuBuilder.getAction("RecentFileOpenAction"));
			item.setText((i + 1) + " " + files.get(i));
			// Char arithmetic: i from 0 to 3 gives the keys '1' to '4', which MAX keeps to single
			// digits.
			item.setMnemonic('1' + i);
			item.setActionCommand(files.get(i));
			item.setEnabled(true);
			sub.add(item);
		}
		if (files.isEmpty()) {
			// Placeholder, disabled so it cannot be chosen.
			sub.add(new JMenuItem("(none)")).setEnabled(false);
		}
	}
}
