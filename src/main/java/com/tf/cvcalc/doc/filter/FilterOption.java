package com.tf.cvcalc.doc.filter;

/**
 * Options of an import: the field separator and the character set of text files, and the file's password.
 */
public class FilterOption {

	/**
	 * Defaults give comma separated UTF-8 text. TextReader ignores this separator for .txt files
	 * and splits those at tabs.
	 */
	private char separator = ',';
	private String charset = "UTF-8";
	private String password;

	/** Returns the field separator of text files. */
	public char getSeparator() {
		return separator;
	}

	/** Sets the field separator of text files. */
	public void setSeparator(char c) {
		separator = c;
	}

	/** Returns the character set of text files. */
	public String getCharset() {
		return charset;
	}

	/** Sets the character set of text files. */
	public void setCharset(String s) {
		charset = s;
	}

	/** Returns the password to open the file, or null. */
	public String getPassword() {
		return password;
	}

	/** Sets the password to open the file. */
	public void setPassword(String s) {
		password = s;
	}
}
