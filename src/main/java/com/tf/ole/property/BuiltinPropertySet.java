package com.tf.ole.property;

import java.util.Date;

/**
 * The built-in document properties of a book (title, subject, author, dates and the summary fields), as the
 * .xls file stores them.
 */
public class BuiltinPropertySet implements SummaryPropertySet, Cloneable {

	private String title;
	private String subject;
	private String author;
	private String lastAuthor;
	private String keywords;
	private String comments;
	private String manager;
	private String company;
	private String category;
	private String password;
	/**
	 * A new set counts as created at the moment it is made.
	 */
	private Date created = new Date();
	private Date lastPrinted;
	private Date lastSaved;
	private long editTime;
	/**
	 * Start of this session's count of editing time; setEditTime restarts it.
	 */
	private long openedAt = System.currentTimeMillis();
	private boolean recalcOnSave = true;

	/** Returns the title. */
	public String getTitle() {
		return title;
	}

	/** Sets the title. */
	public void setTitle(String s) {
		title = s;
	}

	/** Returns the subject. */
	public String getSubject() {
		return subject;
	}

	/** Sets the subject. */
	public void setSubject(String s) {
		subject = s;
	}

	/** Returns the author. */
	public String getAuthor() {
		return author;
	}

	/** Sets the author. */
	public void setAuthor(String s) {
		author = s;
	}

	/** Returns the author of the last save. */
	public String getLastAuthor() {
		return lastAuthor;
	}

	/** Sets the author of the last save. */
	public void setLastAuthor(String s) {
		lastAuthor = s;
	}

	/** Returns the keywords. */
	public String getKeywords() {
		return keywords;
	}

	/** Sets the keywords. */
	public void setKeywords(String s) {
		keywords = s;
	}

	/** Returns the comments. */
	public String getComments() {
		return comments;
	}

	/** Sets the comments. */
	public void setComments(String s) {
		comments = s;
	}

	/** {@inheritDoc} */
	public String getManager() {
		return manager;
	}

	/** {@inheritDoc} */
	public void setManager(String s) {
		manager = s;
	}

	/** {@inheritDoc} */
	public String getCompany() {
		return company;
	}

	/** {@inheritDoc} */
	public void setCompany(String s) {
		company = s;
	}

	/** {@inheritDoc} */
	public String getCategory() {
		return category;
	}

	/** {@inheritDoc} */
	public void setCategory(String s) {
		category = s;
	}

	/** Returns the file's write-protection password hash as a decimal string, or null. */
	public String getPassword() {
		return password;
	}

	/** Sets the write-protection password hash as a decimal string, null for none. */
	public void setPassword(String s) {
		password = s;
	}

	/** Returns the creation time. */
	public Date getCreated() {
		return created;
	}

	/** Sets the creation time. */
	public void setCreated(Date d) {
		created = d;
	}

	/** Returns the time of the last print, or null. */
	public Date getLastPrinted() {
		return lastPrinted;
	}

	/** Sets the time of the last print. */
	public void setLastPrinted(Date d) {
		lastPrinted = d;
	}

	/** Returns the time of the last save, or null. */
	public Date getLastSaved() {
		return lastSaved;
	}

	/** {@inheritDoc} */
	public void setLastSaveTime(Date d) {
		lastSaved = d;
	}

	/** Returns the total editing time in milliseconds, counting the time since the book was opened. */
	public long getEditTime() {
		// With 60000 ms stored and the book opened 30000 ms ago, this returns 90000.
		return editTime + System.currentTimeMillis() - openedAt;
	}

	/** Sets the editing time in milliseconds stored in the file, restarting the count of this session. */
	public void setEditTime(long millis) {
		editTime = millis;
		// Restarting the count keeps the time already added to millis from being counted twice.
		openedAt = System.currentTimeMillis();
	}

	/** Tells whether the book is recalculated before each save. */
	public boolean isRecalcOnSave() {
		return recalcOnSave;
	}

	/** Sets whether the book is recalculated before each save. */
	public void setRecalcOnSave(boolean b) {
		recalcOnSave = b;
	}

	/** Records a save: the author becomes the last author, and the session's editing time is added. */
	public void markSaved() {
		// The last author is the system's user name; System.getProperty returns null when that
		// property is unset.
		lastAuthor = System.getProperty("user.name");
		// An author is filled in only when none is set.
		if (author == null) {
			author = lastAuthor;
		}
		// Folds the session's time into editTime and restarts the count: 60000 stored plus 30000
		// this session stores 90000, counting again from 0.
		setEditTime(getEditTime());
	}

	/** Returns a copy. */
	public Object clone() {
		try {
			// Object.clone is shallow: the copy shares the Date objects of the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
