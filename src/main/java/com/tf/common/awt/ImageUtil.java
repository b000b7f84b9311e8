package com.tf.common.awt;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images shipped with the program.
 */
public final class ImageUtil {

	private ImageUtil() {
	}

	/**
	 * Loads an image from the class path, through the class loader of the given class; null when there is none.
	 */
	public static Image loadImage(String path, Class<?> owner) {
		// The path is resolved from the class-path root, so give it without a leading slash.
		URL url = owner.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url).getImage();
	}
}
