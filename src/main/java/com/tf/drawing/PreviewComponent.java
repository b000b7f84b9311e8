package com.tf.drawing;

/**
 * A part of the window that print preview hides and shows again (the picture toolbar, the preview pane); its
 * client property "print preview mode" tells whether it was hidden by the preview.
 */
public interface PreviewComponent {

	/** Returns a client property. */
	Object getClientProperty(Object key);
}
