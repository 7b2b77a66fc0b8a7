/*
 * Intersects two lines with 2D cross products and writes the crossing point into a vector the
 * caller supplies.
 */
package com.solbelor.glengine3d.util;

import com.solbelor.glengine3d.math.geometry.Line;
import com.solbelor.glengine3d.math.geometry.Vector2;

public final class GeometryUtils {
	/**
	 * Where the two infinite lines cross, into out; false for parallel lines.
	 */
	public static boolean intersect(Line a, Line b, Vector2 out) {
		Vector2 p = a.getStart(), p2 = a.getEnd(), q = b.getStart(), q2 = b.getEnd();
		float rx = p2.x - p.x, ry = p2.y - p.y, sx = q2.x - q.x, sy = q2.y - q.y;
		float d = rx * sy - ry * sx;
		if (d == 0) {
			return false;
		}
		// t runs along line a. Example: a from (0,0) to (2,2), b from (0,2) to (2,0): d = -8, t =
		// 0.5, out = (1,1).
		float t = ((q.x - p.x) * sy - (q.y - p.y) * sx) / d;
		out.set(p.x + t * rx, p.y + t * ry);
		return true;
	}
}
