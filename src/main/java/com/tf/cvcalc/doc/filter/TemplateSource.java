package com.tf.cvcalc.doc.filter;

import com.tf.io.XFile;

/**
 * The file an import reads, with the template name when a template is opened as a new book.
 */
public class TemplateSource {

	private final XFile file;
	/**
	 * Null unless set, which marks a document being opened rather than a template used as a new
	 * book.
	 */
	private String templateName;

	/**
	 * Names the file to read.
	 */
	public TemplateSource(XFile file) {
		this.file = file;
	}

	/** Returns the file to read. */
	public XFile getFile() {
		return file;
	}

	/** Returns the template name, or null when a document is opened. */
	public String getTemplateName() {
		return templateName;
	}

	/** Sets the template name. */
	public void setTemplateName(String name) {
		templateName = name;
	}
}
