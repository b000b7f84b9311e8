package com.tf.cvcalc.view.ui.text;

/**
 * The text-style helpers under the name some commands use.
 */
public final class TextAttributeUtil extends TextStyles {

	private TextAttributeUtil() {
	}
}
