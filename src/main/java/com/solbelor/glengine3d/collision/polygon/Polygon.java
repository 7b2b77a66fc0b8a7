/*
 * Holds an ordered outline of vertices, the last joined back to the first, and tests whether a
 * point lies inside it.
 */
package com.solbelor.glengine3d.collision.polygon;

import com.solbelor.glengine3d.math.geometry.Vector2;

import java.util.ArrayList;

public class Polygon {
	private final ArrayList<Vector2> vertices = new ArrayList<Vector2>();

	public final void addVertex(float x, float y) {
		vertices.add(new Vector2(x, y));
	}

	public final void clear() {
		vertices.clear();
	}

	public final int getVertexCount() {
		return vertices.size();
	}

	public final Vector2 getVertex(int index) {
		return vertices.get(index);
	}

	/**
	 * Even-odd rule.
	 */
	public final boolean contains(float x, float y) {
		boolean inside = false;
		for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
			Vector2 a = vertices.get(i), b = vertices.get(j);
			// Counts edges crossing the ray that runs right from the point. The first test makes
			// a.y differ from b.y, so the division is never by zero. With no vertices the loop
			// never runs and the point is outside.
			if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
				inside = !inside;
			}
		}
		return inside;
	}
}
