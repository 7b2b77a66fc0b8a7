package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.math.geometry.Point;

import java.util.Comparator;

/**
 * Orders points by descending y and ignores x. Equal y compares as 0.
 */
final public class DistanceComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		Point p1 = (Point) object1;
		Point p2 = (Point) object2;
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
