package com.tf.calc.doc;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A new list of model entries whose toArray returns a typed array.
 */
public class EntryList<E> implements Iterable<E> {

	private final Class<E> type;
	private final ArrayList<E> items = new ArrayList<E>();

	/**
	 * Creates an empty list of the given element type.
	 */
	public EntryList(Class<E> type) {
		this.type = type;
	}

	/** Adds an entry. */
	public void add(E e) {
		items.add(e);
	}

	/** Returns an entry by index. */
	public E get(int i) {
		return items.get(i);
	}

	/** Returns the number of entries. */
	public int size() {
		return items.size();
	}

	/** Returns the entries as a typed array. */
	@SuppressWarnings("unchecked")
	public E[] toArray() {
		// Array.newInstance makes an array of the real element type, so callers can cast the
		// result to e.g. CellEntry[]. A plain Object[] would fail that cast.
		return items.toArray((E[]) Array.newInstance(type, items.size()));
	}

	public Iterator<E> iterator() {
		return items.iterator();
	}
}
