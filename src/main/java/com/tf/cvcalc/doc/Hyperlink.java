package com.tf.cvcalc.doc;

/**
 * A hyperlink of a cell range: an address outside the book (web address, e-mail, file or UNC path) or a location
 * in it ("Sheet2!B3" or a defined name), with a screen tip and display text.
 */
public class Hyperlink implements Cloneable {

	private CellRange range;
	private String url;
	private String filePath;
	private String uncPath;
	private String location;
	private String screenTip;
	private String displayText;
	private boolean absolute;
	/**
	 * Starts empty and grows in setPathPart; entries never set stay null.
	 */
	private String[] pathParts = new String[0];

	/**
	 * Creates an empty link of a range.
	 */
	public Hyperlink(CellRange range) {
		this.range = range;
	}

	/** Returns the linked range. */
	public CellRange getRange() {
		return range;
	}

	/** Returns the web or e-mail address, or null. */
	public String getUrl() {
		return url;
	}

	/** Sets a web or e-mail ("mailto:") address. */
	public void setUrl(String s) {
		url = s;
	}

	/** Returns the file path, or null. */
	public String getFilePath() {
		return filePath;
	}

	/** Sets a file path. */
	public void setFilePath(String s) {
		filePath = s;
	}

	/** Returns the UNC path, or null. */
	public String getUncPath() {
		return uncPath;
	}

	/** Sets a UNC path ("\\server\share\..."). */
	public void setUncPath(String s) {
		uncPath = s;
	}

	/** Returns the location in the book ("Sheet2!B3" or a name), or null. */
	public String getLocation() {
		return location;
	}

	/** Sets the location in the book. */
	public void setLocation(String s) {
		location = s;
	}

	/** Returns the location in the book the link goes to. */
	public String getReference() {
		return location;
	}

	/** Returns the screen tip, or null. */
	public String getScreenTip() {
		return screenTip;
	}

	/** Sets the screen tip. */
	public void setScreenTip(String s) {
		screenTip = s;
	}

	/** Returns the display text, or null. */
	public String getDisplayText() {
		return displayText;
	}

	/** Sets the display text. */
	public void setDisplayText(String s) {
		displayText = s;
	}

	/** Tells whether the address is absolute (not relative to the book's folder). */
	public boolean isAbsolute() {
		return absolute;
	}

	/** Sets whether the address is absolute. */
	public void setAbsolute(boolean b) {
		absolute = b;
	}

	/** Sets a part of the file path as the file format stores it (0: the whole path as given). */
	public void setPathPart(int index, String part) {
		// Grows to index + 1 entries, keeping the parts already set; e.g. part 3 on an empty array
		// gives length 4 with parts 0 to 2 null. A negative index throws
		// ArrayIndexOutOfBoundsException.
		if (index >= pathParts.length) {
			String[] p = new String[index + 1];
			System.arraycopy(pathParts, 0, p, 0, pathParts.length);
			pathParts = p;
		}
		pathParts[index] = part;
	}

	/** Returns a part of the file path, or null. */
	public String getPathPart(int index) {
		return index < pathParts.length ? pathParts[index] : null;
	}

	/** Tells whether the link has an address outside the book. */
	public boolean hasAddress() {
		return url != null || filePath != null || uncPath != null;
	}

	/** Tells whether the link has a location in the book. */
	public boolean hasLocation() {
		return location != null;
	}

	/** Returns the address outside the book: UNC path, web address or file path; null when none. */
	public String getAddress() {
		// When several are set, the UNC path comes first, then the web address, then the file
		// path.
		return uncPath != null ? uncPath : url != null ? url : filePath;
	}

	/** Tells whether the link goes to a place in the book. */
	public boolean isInternal() {
		// A link with both an address and a location counts as external.
		return !hasAddress() && hasLocation();
	}

	/** Tells whether the address is a UNC path. */
	public boolean isUncPath() {
		return uncPath != null;
	}

	/** Tells whether the address is a web or e-mail address. */
	public boolean isUrl() {
		return url != null;
	}

	/** Tells whether the address is an e-mail address. */
	public boolean isEmail() {
		// A case-insensitive prefix test; "mailto" without a colon also counts.
		return url != null && url.toLowerCase().startsWith("mailto");
	}

	/** Tells whether the address is a web address (not e-mail). */
	public boolean isWebLink() {
		return url != null && !isEmail();
	}

	/** Returns the e-mail address as a "mailto:" address. */
	public String getEmailAddress() {
		return url;
	}

	/** Returns a copy (the range and path parts copied too). */
	public Hyperlink copy() {
		try {
			Hyperlink h = (Hyperlink) clone();
			// The range and path parts are copied so the copy can be moved or edited apart; the
			// strings are shared, being immutable.
			h.range = (CellRange) range.clone();
			h.pathParts = pathParts.clone();
			return h;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the linked range. */
	public void setRange(CellRange r) {
		range = r;
	}
}
