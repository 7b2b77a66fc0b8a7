package com.solbelor.strikeforce.attack;

/**
 * An end of a trajectory's curve: a point with the range and height given to touches there.
 */
public final class CurvePoint {
	public float x;
	public float y;
	public float range;
	public float height;

	public void set(float x, float y, float range, float height) {
		this.x = x;
		this.y = y;
		this.range = range;
		this.height = height;
	}
}
