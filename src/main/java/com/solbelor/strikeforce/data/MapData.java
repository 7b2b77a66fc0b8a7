package com.solbelor.strikeforce.data;

/**
 * One battle map: robot waypoints (paths), supply drop points, and the touch regions that give an
 * attack its clip, scale and reach. Regions are polygons (groups of indexes into vertices), each
 * with a clip index and a curve of 8 floats: start x, y, range, height, then end x, y, range,
 * height. Range and height grow from start to end with the touch's distance along the curve.
 */
public class MapData {
	private final float[][] paths;
	private final float[][] supplyPoints;
	private final float[][] vertices;
	private final int[][] groups;
	private final int[] indexes;
	private final float[][] curves;

	public MapData(float[][] paths, float[][] supplyPoints, float[][] vertices, int[][] groups,
			int[] indexes, float[][] curves) {
		this.paths = paths;
		this.supplyPoints = supplyPoints;
		this.vertices = vertices;
		this.groups = groups;
		this.indexes = indexes;
		this.curves = curves;
	}

	public float[][] getPaths() {
		return paths;
	}

	public float[][] getSupplyPoints() {
		return supplyPoints;
	}

	public float[][] getVertices() {
		return vertices;
	}

	public int[][] getGroups() {
		return groups;
	}

	public int[] getIndexes() {
		return indexes;
	}

	public float[][] getCurves() {
		return curves;
	}
}
