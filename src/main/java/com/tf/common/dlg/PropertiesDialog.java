package com.tf.common.dlg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.tf.cvcalc.view.dlg.CalcDialog;
import com.tf.io.XFile;

/**
 * The File Properties dialog: the file's general facts, the editable summary (title, subject, author, manager,
 * company, category, keywords, comments) and the statistics (dates, last author, editing time).
 */
public class PropertiesDialog extends CalcDialog {

	private final JTextField title = new JTextField(24);
	private final JTextField subject = new JTextField(24);
	private final JTextField author = new JTextField(24);
	private final JTextField manager = new JTextField(24);
	private final JTextField company = new JTextField(24);
	private final JTextField category = new JTextField(24);
	private final JTextField keywords = new JTextField(24);
	private final JTextArea comments = new JTextArea(4, 24);
	private final JLabel created = new JLabel();
	private final JLabel lastSaved = new JLabel();
	private final JLabel lastPrinted = new JLabel();
	private final JLabel lastAuthor = new JLabel();
	private final JLabel editTime = new JLabel();
	/**
	 * Shows "None" until setPassword is called.
	 */
	private final JLabel protection = new JLabel("None");

	/**
	 * Creates the dialog for a file (its path may be missing) over a window.
	 */
	public PropertiesDialog(Object owner, XFile file) {
		super(owner, true);
		// A file without a path shows an empty name and the plain title "Properties".
		String name = file.getPath() == null ? "" : file.getName();
		setTitle(name.length() == 0 ? "Properties" : name + " Properties");
		JTabbedPane tabs = new JTabbedPane();
		JPanel general = form();
		row(general, 0, "File name:", new JLabel(name));
		// Location and size stay empty for a file that does not exist on disk.
		row(general, 1, "Location:", new JLabel(file.exists() ? file.getFile().getAbsoluteFile().getParent() : ""));
		// The size is shown unscaled, e.g. "2048 bytes".
		row(general, 2, "Size:", new JLabel(file.exists() ? file.length() + " bytes" : ""));
		row(general, 3, "Protection:", protection);
		tabs.addTab("General", general);
		JPanel summary = form();
		row(summary, 0, "Title:", title);
		row(summary, 1, "Subject:", subject);
		row(summary, 2, "Author:", author);
		row(summary, 3, "Manager:", manager);
		row(summary, 4, "Company:", company);
		row(summary, 5, "Category:", category);
		row(summary, 6, "Keywords:", keywords);
		// The comments area has four rows, so it sits in a scroll pane for longer text.
		row(summary, 7, "Comments:", new JScrollPane(comments));
		tabs.addTab("Summary", summary);
		JPanel stats = form();
		row(stats, 0, "Created:", created);
		row(stats, 1, "Last saved:", lastSaved);
		row(stats, 2, "Last printed:", lastPrinted);
		row(stats, 3, "Last saved by:", lastAuthor);
		row(stats, 4, "Total editing time:", editTime);
		tabs.addTab("Statistics", stats);
		// Opens on the Summary tab (index 1), where the editable fields are.
		tabs.setSelectedIndex(1);
		content.add(tabs, BorderLayout.CENTER);
		addOkCancel();
		pack();
	}

	private static String text(Date d) {
		// A null date shows as empty text. Dates use the default locale's date-time style.
		return d == null ? "" : DateFormat.getDateTimeInstance().format(d);
	}

	/** Tells whether the user closed the dialog with OK. */
	public boolean isConfirmed() {
		return isSucceeded();
	}

	/** Sets the title shown. */
	public void setDocumentTitle(String s) {
		title.setText(s);
	}

	/** Returns the title entered. */
	public String getDocumentTitle() {
		return title.getText();
	}

	/** Sets the subject shown. */
	public void setSubject(String s) {
		subject.setText(s);
	}

	/** Returns the subject entered. */
	public String getSubject() {
		return subject.getText();
	}

	/** Sets the author shown. */
	public void setAuthor(String s) {
		author.setText(s);
	}

	/** Returns the author entered. */
	public String getAuthor() {
		return author.getText();
	}

	/** Sets the manager shown. */
	public void setManager(String s) {
		manager.setText(s);
	}

	/** Returns the manager entered. */
	public String getManager() {
		return manager.getText();
	}

	/** Sets the company shown. */
	public void setCompany(String s) {
		company.setText(s);
	}

	/** Returns the company entered. */
	public String getCompany() {
		return company.getText();
	}

	/** Sets the category shown. */
	public void setCategory(String s) {
		category.setText(s);
	}

	/** Returns the category entered. */
	public String getCategory() {
		return category.getText();
	}

	/** Sets the keywords shown. */
	public void setKeywords(String s) {
		keywords.setText(s);
	}

	/** Returns the keywords entered. */
	public String getKeywords() {
		return keywords.getText();
	}

	/** Sets the comments shown. */
	public void setComments(String s) {
		comments.setText(s);
	}

	/** Returns the comments entered. */
	public String getComments() {
		return comments.getText();
	}

	/** Shows the author of the last save. */
	public void setLastAuthor(String s) {
		lastAuthor.setText(s);
	}

	/** Shows the creation time. */
	public void setCreated(Date d) {
		created.setText(text(d));
	}

	/** Shows the time of the last print. */
	public void setLastPrinted(Date d) {
		lastPrinted.setText(text(d));
	}

	/** Shows the time of the last save. */
	public void setLastSaved(Date d) {
		lastSaved.setText(text(d));
	}

	/** Shows the total editing time, given in milliseconds, in minutes. */
	public void setEditTime(long millis) {
		// Rounds down to whole minutes: 150000 ms shows "2 minutes", and anything under 60000 ms
		// shows "0 minutes".
		editTime.setText(millis / 60000 + " minutes");
	}

	/** Shows that the file has a write-protection password (the hash given). */
	public void setPassword(int hash) {
		// The hash itself is not shown; any call marks the file as protected.
		protection.setText("Password to modify");
	}
}
