/*
 * A mutable 2D point. Both set methods copy values in, so one instance can be reused.
 */
package com.solbelor.glengine3d.math.geometry;

public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		set(x, y);
	}

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void set(Vector2 other) {
		set(other.x, other.y);
	}
}
