package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.math.geom.Path;
import com.solbelor.glengine3d.math.geom.Vector2;
import com.solbelor.strikeforce.level.LevelData;
import com.solbelor.strikeforce.util.PathSequence;
import com.solbelor.strikeforce.util.WeightedRandom;

/**
 * Picks the positions where enemies can be generated and holds the current
 * path sequence.
 * 
 */
public class EnemyManager {
	/*
	 * ============================== PUBLIC VARIABLES
	 * ==============================
	 */
	public float[][] randomPositions = { { -100, 240 },
			{ 954, 240 }, { 400, 580 } };

	// relative weights of the positions above: 30%, 30%, 40%
	public int[] weightOfgenerating = { 30, 30, 40 };

	/**
	 * Builds the instance on first call, under the class lock. After release() the next call
	 * builds a new manager with an empty path sequence.
	 */
	public static EnemyManager getInstance() {
		synchronized (EnemyManager.class) {
			if (instance == null) {
				instance = new EnemyManager();
			}
			return instance;
		}
	}

	/**
	 * Fills in a random position where new enemies can be created.
	 */
	public Vector2 fillRandomPosition(Vector2 pos) {
		int i;
		i = pickRandomIndex();
		// A null argument gets a new vector. Otherwise the caller's vector is overwritten and
		// returned, so callers can reuse one object per spawn.
		if (pos == null)
			pos = new Vector2();

		pos.x = randomPositions[i][0];
		pos.y = randomPositions[i][1];

		return pos;
	}

	/**
	 * Same as fillRandomPosition.
	 */
	public Vector2 fillRandomOffset(Vector2 offset) {

		int i;
		i = pickRandomIndex();
		if (offset == null)
			offset = new Vector2();

		offset.x = randomPositions[i][0];
		offset.y = randomPositions[i][1];
		return offset;
	}

	/**
	 * Selects a random index of position to be used for spawning
	 */
	public int pickRandomIndex() {
		// The weights go to weightedRandom again on every pick, so edits to weightOfgenerating
		// apply to the next spawn. The returned index is used on randomPositions, so both arrays
		// must keep the same length.
		weightedRandom.setWeights(weightOfgenerating);
		return weightedRandom.next();
	}

	/**
	 * Feeds a new set of points to the path sequence
	 * 
	 * @param data
	 */
	public void setPathPoints(LevelData data) {
		float[][] points = data.getPoints();
		pathSequence.setPoints(points);
	}

	/**
	 * Returns the current path of the path sequence
	 */
	public Path getPath() {
		return pathSequence.getPath();
	}

	/**
	 * Sets the path of the path sequence.
	 * 
	 * @param path
	 */
	public void setPath(Path path) {
		pathSequence.setPath(path);
	}

	/**
	 * Resets the path sequence
	 */
	public void resetPath() {
		pathSequence.clear();
	}

	/**
	 * Only clears the reference. Holders of the old instance keep using it, and the next
	 * getInstance() creates another.
	 */
	public static void release() {
		synchronized (EnemyManager.class) {
			instance = null;
		}
	}

	/*
	 * ============================== VARIABLES
	 * ==============================
	 */

	public static EnemyManager instance;

	public WeightedRandom weightedRandom;

	private PathSequence pathSequence;

	/*
	 * ============================== PRIVATE METHODS
	 * ==============================
	 */

	private EnemyManager() {
		weightedRandom = new WeightedRandom();
		pathSequence = new PathSequence();
	}

}
