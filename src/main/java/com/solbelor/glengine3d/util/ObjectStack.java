/*
 * A last-in, first-out holder over an ArrayList. pop on an empty stack throws, so check isEmpty
 * first.
 */
package com.solbelor.glengine3d.util;

import java.util.ArrayList;

/**
 * A stack of reusable objects.
 */
public class ObjectStack<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public void push(T item) {
		items.add(item);
	}

	public T pop() {
		return items.remove(items.size() - 1);
	}

	public void clear() {
		items.clear();
	}
}
