/*
 * Builds one Trajectory per map group from MapData: vertices give each polygon, indexes give the
 * group number and curves give the start and end curve points. AttackManager writes the height,
 * scale and group of the trajectory last hit into the public fields.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.pool.TrajectoryPool;

import java.util.ArrayList;

/**
 * Holds the trajectories of the current map, one per group. All are taken from the pool and
 * returned to it by clear().
 */
public final class ShapeSet {

	public ArrayList<Trajectory>	trajectories;
	public float				height;
	public float				scale;
	public int					group;
	private TrajectoryPool		trajectoryPool;

	public void load(final MapData mapData) {
		float[][] vertices = mapData.getVertices();
		int[][] groups = mapData.getGroups();
		int[] indexes = mapData.getIndexes();
		float[][] curves = mapData.getCurves();

		int groupCount = groups.length;

		// Returns the current trajectories to the pool before reloading, so a repeated load does
		// not stack groups.
		clear();

		for (int i = 0; i < groupCount; i++) {
			Trajectory trajectory = this.trajectoryPool.obtain();
			int size = groups[i].length;
			for (int j = 0; j < size; j++) {
				// groups[i] lists vertex indices, and each one adds one polygon corner in order.
				trajectory.setBox(vertices[groups[i][j]]);
			}
			trajectory.index = indexes[i];
			// Each curve row needs 8 values: start x, y, range and height, then end x, y, range
			// and height.
			trajectory.setCurve(curves[i][0], curves[i][1],
					curves[i][2], curves[i][3],
					curves[i][4], curves[i][5],
					curves[i][6], curves[i][7]);
			this.trajectories.add(trajectory);
		}
	}

	public void clear() {
		int size = this.trajectories.size();
		for (int i = 0; i < size; i++) {
			Trajectory trajectory = this.trajectories.get(i);
			trajectory.reset();
			this.trajectoryPool.recycle(trajectory);
		}
		this.trajectories.clear();
	}

	public ShapeSet() {
		this.trajectories = new ArrayList<Trajectory>();
		this.trajectoryPool = new TrajectoryPool();
	}

}
