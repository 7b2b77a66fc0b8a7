package com.solbelor.strikeforce.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AttackGeometryTest {

	@Test
	public void segmentsCrossOnlyWithinBothSegments() {
		Segment a = new Segment();
		Segment b = new Segment();
		a.set(0, 0, 10, 10);
		b.set(0, 10, 10, 0);
		assertTrue(a.intersects(b));
		assertEquals(5, a.hitPoint.x, 1e-4);
		assertEquals(5, a.hitPoint.y, 1e-4);

		// The lines cross at (5, 5), beyond the end of the shorter segment.
		b.set(0, 10, 4, 6);
		assertFalse(a.intersects(b));
		assertEquals(5, a.length() / (float) Math.sqrt(2) / 2, 1e-4);
	}

	@Test
	public void rayCasterClipsAPathToItsLowestCrossings() {
		RayCaster clip = new RayCaster();
		clip.addPoint(100, 0);
		clip.addPoint(700, 0);
		clip.addPoint(700, 300);
		clip.addPoint(100, 300);
		assertTrue(clip.contains(400, 200));
		assertFalse(clip.contains(50, 200));

		Segment ray = new Segment();
		ray.set(400, 200, 430, -10);
		assertTrue(clip.intersect(ray));
		// Starts where the path leaves through the bottom edge and ends at the path's start.
		assertEquals(0, ray.getStart().y, 1e-3);
		assertEquals(400 + 30 * 200 / 210f, ray.getStart().x, 1e-3);
		assertEquals(400, ray.getEnd().x, 1e-3);
		assertEquals(200, ray.getEnd().y, 1e-3);
		// In radians, from the clipped start up to the path's start.
		assertEquals(Math.atan2(200, -30 * 200 / 210f), ray.angle(), 1e-3);

		// A second call reuses its points and gives the same clip.
		ray.set(400, 200, 430, -10);
		assertTrue(clip.intersect(ray));
		assertEquals(0, ray.getStart().y, 1e-3);

		// A path wholly outside crosses nothing and is left as it is.
		ray.set(800, 200, 830, 100);
		assertFalse(clip.intersect(ray));
		assertEquals(800, ray.getStart().x, 1e-3);
	}

	@Test
	public void trajectoryRangeGrowsWithTheSquareOfTheProjection() {
		Trajectory t = new Trajectory();
		t.setBox(new float[] { -50, -10 });
		t.setBox(new float[] { 50, -10 });
		t.setBox(new float[] { 50, 110 });
		t.setBox(new float[] { -50, 110 });
		t.setCurve(0, 0, 1, 10, 0, 100, 3, 30);
		assertTrue(t.contains(30, 50));

		// Half way along the curve: a quarter of the way from the start values to the end ones.
		t.setTarget(0, 50);
		assertEquals(1.5f, t.computeRange(), 1e-4);
		assertEquals(15f, t.getHeight(), 1e-4);

		// Only the projection on the curve counts, not the sideways offset.
		t.setTarget(30, 50);
		assertEquals(1.5f, t.computeRange(), 1e-4);

		t.reset();
		assertFalse(t.contains(30, 50));
	}
}
