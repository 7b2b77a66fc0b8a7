package com.solbelor.glengine3d.math.geometry;

/**
 * A line through two points, which also bound it as a segment.
 */
public class Line {
	private final Vector2 start = new Vector2();
	private final Vector2 end = new Vector2();
	/** The end's x less the start's. */
	public float dx;

	public final void set(float x1, float y1, float x2, float y2) {
		start.set(x1, y1);
		end.set(x2, y2);
		dx = x2 - x1;
	}

	public final void set(Vector2 start, Vector2 end) {
		set(start.x, start.y, end.x, end.y);
	}

	public final Vector2 getStart() {
		return start;
	}

	public final Vector2 getEnd() {
		return end;
	}

	/**
	 * In radians, from the x axis (its callers take its cosine and sine).
	 */
	public final float angle() {
		return (float) Math.atan2(end.y - start.y, end.x - start.x);
	}

	public float length() {
		return (float) Math.hypot(end.x - start.x, end.y - start.y);
	}
}
