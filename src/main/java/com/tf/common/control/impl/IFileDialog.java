package com.tf.common.control.impl;

/**
 * A file dialog to open or save a document.
 */
public interface IFileDialog {

	/** Result: the user chose a file. */
	int OK = 0;
	/** Result: the user cancelled. */
	int CANCEL = 1;

	/** Sets the file types offered and the one selected. */
	void setFilters(Object[] filters, Object selected);

	/** Returns the description of the file type of the chosen file. */
	String getSelectedFilter();

	/** Sets the proposed file name. */
	void setFile(String name);

	/** Returns the chosen file's name, or null. */
	String getFile();

	/** Sets the directory shown first. */
	void setDirectory(String dir);

	/** Returns the chosen file's directory, ending with a separator, or null. */
	String getDirectory();

	/** Shows the dialog, modal, until the user chooses or cancels. */
	void setVisible(boolean b);

	/** Returns OK or CANCEL. */
	int getResult();
}
