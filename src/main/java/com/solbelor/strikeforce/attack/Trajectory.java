/*
 * Maps a point inside a polygon to a range and height interpolated along a curve. setBox adds
 * polygon corners and contains tests against them. setCurve stores both ends, and setTarget and
 * then computeRange must run before getRange or getHeight mean anything.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.math.geometry.Line;

public final class Trajectory {

	public int			index		= 0;
	private RayCaster	rayCaster	= new RayCaster();
	private CurvePoint	startCurve	= new CurvePoint();
	private CurvePoint	endCurve	= new CurvePoint();
	private Line	targetLine	= new Line();
	private Line	curveLine	= new Line();
	private CurvePoint	target		= new CurvePoint();

	public void setBox(float[] point) {
		this.rayCaster.addPoint(point[0], point[1]);
	}

	public void reset() {
		this.rayCaster.clearPoints();
	}

	public void setCurve(float startX, float startY, float startRange,
			float startHeight, float endX, float endY, float endRange, float endHeight) {
		this.startCurve.set(startX, startY, startRange, startHeight);
		this.endCurve.set(endX, endY, endRange, endHeight);
	}

	public void setTarget(float x, float y) {
		this.target.x = x;
		this.target.y = y;
	}

	public float computeRange() {
		this.curveLine.set(this.startCurve.x, this.startCurve.y, this.endCurve.x, this.endCurve.y);
		this.targetLine.set(this.startCurve.x, this.startCurve.y, this.target.x, this.target.y);
		double angleDiff = Math
				.abs(this.curveLine.angle() - this.targetLine.angle());

		// cos of the angle between the trajectory curve and the distance vector.
		double angleCos = Math.cos(angleDiff);

		// Projection of the target onto the curve direction; it is negative past 90 degrees, but
		// only its square is used.
		float distFromTarget = (float) (this.targetLine.length()
				* angleCos);

		float distToHorizon = this.curveLine.length();
		if (distToHorizon < 0)
			distToHorizon = 0.1f;
		// Quadratic blend from start to end: with start range 1, end range 3, curve length 100 and
		// projection 50, the result is 1 + 0.25 × 2 = 1.5. Height uses the same weight.
		this.target.range = distFromTarget
				* distFromTarget
				* (this.endCurve.range - this.startCurve.range) / (distToHorizon * distToHorizon)
				+ this.startCurve.range;
		this.target.height = distFromTarget
				* distFromTarget
				* (this.endCurve.height - this.startCurve.height) / (distToHorizon * distToHorizon)
				+ this.startCurve.height;
		// A negative range becomes 0.1.
		if (this.target.range < 0) {
			this.target.range = 0.1f;
		}

		return this.target.range;
	}

	public float getRange() {
		return this.target.range;
	}

	public float getHeight() {
		return this.target.height;
	}

	public boolean contains(float x, float y) {
		return this.rayCaster.contains(x, y);
	}

}
