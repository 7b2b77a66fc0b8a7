package com.solbelor.strikeforce.data;

import com.solbelor.strikeforce.attack.RayCaster;

/**
 * Gives the battle maps (0: level 1, 1: level 3, 2: the level 4 and 5 stages, 3: level 2) and the
 * clip polygon bullets are cut to. Every map is the plainest one that plays: the whole screen is one
 * touch region, robots stop at three points across the middle and supplies drop at four points (x, y
 * and their scale, 1).
 */
public final class ResourceLoader {
	private static ResourceLoader instance;

	private MapData map;
	private RayCaster clip;

	public static synchronized ResourceLoader getInstance() {
		if (instance == null) {
			instance = new ResourceLoader();
		}
		return instance;
	}

	/** Drops the loaded data; the next getInstance loads it again. */
	public static synchronized void release() {
		instance = null;
	}

	private ResourceLoader() {
		map = new MapData(new float[][] { { 200, 240 }, { 427, 260 }, { 654, 240 } },
				new float[][] { { 150, 120, 1 }, { 350, 150, 1 }, { 550, 150, 1 }, { 720, 120, 1 } },
				new float[][] { { 0, 0 }, { 854, 0 }, { 854, 480 }, { 0, 480 } },
				new int[][] { { 0, 1, 2, 3 } }, new int[] { 0 },
				new float[][] { { 427, 0, 1.0f, 20, 427, 480, 0.5f, 80 } });
		clip = new RayCaster();
		clip.addPoint(0, 0);
		clip.addPoint(854, 0);
		clip.addPoint(854, 480);
		clip.addPoint(0, 480);
	}

	public MapData getMapData(int index) {
		return map;
	}

	public RayCaster getClip(int index) {
		return clip;
	}
}
