/*
 * Serves one shared instance that picks weighted-random points from a fixed table of three x,y
 * pairs, and keeps a pool of path points filled from map data. fillPosition and fillSpawnPosition
 * both draw a row index through pickIndex and copy that row into the caller's Vector2. loadRoute
 * hands the map's paths to the pool that takePathPoint draws from. Points go back one at a time
 * through returnPathPoint, or all together through clearPath.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.math.geometry.Vector3;
import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.util.ObjectPool;
import com.solbelor.strikeforce.util.WeightedPicker;

public class PathManager {
    public float[][] positions;
    public int[] positionWeights;
    public WeightedPicker selector;
    private ObjectPool pathPoints;
    public static PathManager instance;

    private PathManager() {
        positions = new float[][]{{-100, 240}, {954, 240}, {400, 580}};
        // One weight per row of positions, in the same order. The picked index reads positions
        // directly, so both arrays must keep the same length.
        positionWeights = new int[]{30, 30, 40};
        selector = new WeightedPicker();
        pathPoints = new ObjectPool();
    }

    public static PathManager getInstance() {
        synchronized (PathManager.class) {
            if (instance == null) {
                instance = new PathManager();
            }
        }
        return instance;
    }

    public final Vector2 fillPosition(Vector2 point) {
        int index = pickIndex();
        // A null argument gets a fresh Vector2; otherwise the caller's object is overwritten and
        // returned, so no allocation happens.
        if (point == null) {
            point = new Vector2();
        }
        point.x = positions[index][0];
        point.y = positions[index][1];
        return point;
    }

    public final Vector2 fillSpawnPosition(Vector2 point) {
        int index = pickIndex();
        if (point == null) {
            point = new Vector2();
        }
        point.x = positions[index][0];
        point.y = positions[index][1];
        return point;
    }

    private int pickIndex() {
        // Weights are pushed into the picker on every call, so edits to positionWeights apply from
        // the next pick.
        selector.setWeights(positionWeights);
        return selector.pick();
    }

    public final void loadRoute(MapData mapData) {
        float[][] paths = mapData.getPaths();
        pathPoints.setup(paths);
    }

    public final Vector3 takePathPoint() {
        return pathPoints.acquire();
    }

    public final void returnPathPoint(Vector3 path) {
        pathPoints.release(path);
    }

    public final void clearPath() {
        pathPoints.releaseAll();
    }

    public static void releaseInstance() {
        synchronized (PathManager.class) {
            instance = null;
        }
    }
}
