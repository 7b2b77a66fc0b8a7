package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.collision.polygon.Polygon;
import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.glengine3d.util.ObjectStack;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Polygon built from added vertices, used for containment tests and for clipping a segment.
 */
public final class RayCaster {

	private ArrayList<Vector2>	points;
	private ObjectStack<Vector2>	pointPool;
	private Polygon		polygon;
	private DistanceComparator	comparator;
	private Segment		edge;

	/**
	 * Add a point to the clipping poly.
	 * 
	 * @param x
	 *            Vector2's x value.
	 * @param y
	 *            Vector2's y value.
	 */
	public final void addPoint(float x, float y) {
		this.polygon.addVertex(x, y);
	}

	public final void clearPoints() {
		this.polygon.clear();
	}

	public final boolean contains(float x, float y) {
		return this.polygon.contains(x, y);
	}

	/**
	 * Clipping the input path <b>destructively</b>.
	 * 
	 * @param ray
	 *            Input ray; the clipped ray as the return value.
	 * 
	 * @return True if an intersection is occurred; false otherwise.
	 */
	public final boolean intersect(final Segment ray) {
		// Collects the ray start and every edge crossing, sorts them by descending y, then
		// replaces the ray with the two lowest-y points.
		final int length = this.polygon.getVertexCount();

		for (int i = 0; i < this.points.size(); i++) {
			this.pointPool.push(this.points.get(i));
		}
		this.points.clear();
		// Points from the previous call are recycled. obtainPoint() grows the pool when it is
		// empty.

		{
			Vector2 startPoint = obtainPoint();
			startPoint.set(ray.start());
			this.points.add(startPoint);
		}

		// The clip.
		for (int i = 0; i < length; i++) {
			this.edge.set(this.polygon.getVertex(i % length),
					this.polygon.getVertex((i + 1)
							% length));
			if (this.polygon.getVertex(i % length).x == 854
					&& this.polygon.getVertex(i % length).y == 0
					&& this.polygon.getVertex((i + 1) % length).x == 0
					&& this.polygon.getVertex((i + 1) % length).y == 0) {
				ray.intersect(this.edge);
			}

			if (ray.intersect(this.edge)) {
				Vector2 crossingPoint = obtainPoint();
				// The crossing is copied into a pooled point before the next edge is tested.
				crossingPoint.set(ray.intersection);
				this.points.add(crossingPoint);
			}
		}
		// Sorted by descending y; the last two points become the clipped ray.
		Collections.sort(this.points, this.comparator);
		boolean intersected = false;
		// With no crossing only the start point exists, so the ray is left unchanged and false is
		// returned.
		if (this.points.size() > 1) {
			ray.set(this.points.get(this.points.size() - 1), this.points.get(this.points.size() - 2));
			intersected = true;
		}

		return intersected;

	}

	private Vector2 obtainPoint() {
		if (this.pointPool.isEmpty()) {
			this.pointPool.push(new Vector2());
		}
		return this.pointPool.pop();
	}

	public RayCaster() {
		this.polygon = new Polygon();
		this.edge = new Segment();
		this.points = new ArrayList<Vector2>();
		this.pointPool = new ObjectStack<Vector2>();
		this.comparator = new DistanceComparator();
	}

}
