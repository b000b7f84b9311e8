package com.tf.calc.ctrl.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom lists that a fill continues (days and months, short and long) and the rule that gives the next
 * item of a series of texts: the next list item, or the text with its trailing number counted on.
 */
public class AutoFill implements AutoFillAction {

	/** The one set of custom lists. */
	public static final AutoFill INSTANCE = new AutoFill();

	private final List<String[]> lists = new ArrayList<String[]>();

	/**
	 * Creates the built-in lists.
	 */
	public AutoFill() {
		// Order matters: findList returns the first list holding an item, and the short names come
		// before the long ones.
		lists.add(new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" });
		lists.add(new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" });
		lists.add(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
		lists.add(new String[] { "January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December" });
	}

	/** Returns the custom lists. */
	public List<String[]> getLists() {
		return lists;
	}

	/** Returns the list holding an item (case ignored), or null. */
	public String[] findList(String item) {
		for (int i = 0; i < lists.size(); i++) {
			if (indexOf(lists.get(i), item) >= 0) {
				return lists.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the item a number of steps after a text in a series: the list item that many places on, or the
	 * text with its trailing number increased by the steps; null when the text does not make a series.
	 */
	public String next(String text, int steps) {
		String[] list = findList(text);
		if (list != null) {
			// Steps may be negative, and the double modulo keeps the index in range: "Mon" is at
			// 1, so with steps -3 (1 - 3) % 7 = -2, then (-2 + 7) % 7 = 5, giving "Fri". The
			// result takes the list's spelling, not the typed case.
			int i = ((indexOf(list, text) + steps) % list.length + list.length) % list.length;
			return list[i];
		}
		int end = text.length();
		int start = end;
		while (start > 0 && Character.isDigit(text.charAt(start - 1))) {
			start--;
		}
		// A text with no trailing digits makes no series. A run of more than 9 digits also gives
		// null, so the parse below stays well within a long.
		if (start == end || end - start > 9) {
			return null;
		}
		long n = Long.parseLong(text.substring(start)) + steps;
		// Results below zero become 0 ("Item2" with -5 gives "Item0"). Leading zeros are dropped:
		// "Q007" with 1 gives "Q8".
		return text.substring(0, start) + Math.max(0, n);
	}

	private static int indexOf(String[] list, String item) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].equalsIgnoreCase(item)) {
				return i;
			}
		}
		return -1;
	}
}
