package com.tf.common.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.calc.doc.CalcResources;

/**
 * Product strings: replaces each {@code @@NAME@@} token of a text by the product string the
 * bundle holds under that token.
 */
public final class ProductManager {

	private static final Pattern TOKEN = Pattern.compile("@@[A-Z0-9_]+@@");

	private ProductManager() {
	}

	/**
	 * Returns the text with every product token replaced, e.g. "@@TFCALC@@" by the product name.
	 */
	public static String getProductString(String text) {
		Matcher m = TOKEN.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// The whole token, @@ signs included, is the bundle key. quoteReplacement keeps a $ or
			// backslash in the product string literal instead of reading it as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(CalcResources.getString(m.group())));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
