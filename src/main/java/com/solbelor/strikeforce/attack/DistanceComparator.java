/*
 * Orders Vector2 objects by y from highest to lowest and ignores x; RayCaster's sort relies on
 * this, and any other element type fails the cast.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.math.geometry.Vector2;

import java.util.Comparator;

final public class DistanceComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		Vector2 p1 = (Vector2) object1;
		Vector2 p2 = (Vector2) object2;
		if (p1.y < p2.y) {
			return 1;
		}
		else if (p1.y > p2.y) {
			return -1;
		}
		else {
			return 0;
		}
	}
}
