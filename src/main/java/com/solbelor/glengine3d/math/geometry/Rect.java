package com.solbelor.glengine3d.math.geometry;

/**
 * An axis-aligned rectangle. contains takes either edge order, so the four-value constructor
 * accepts (left, top, right, bottom) and (left, bottom, right, top) alike.
 */
public class Rect {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Rect() {
	}

	public Rect(float left, float top, float right, float bottom) {
		set(left, top, right, bottom);
	}

	public final void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final boolean contains(float x, float y) {
		return x >= Math.min(left, right) && x <= Math.max(left, right)
				&& y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
	}
}
