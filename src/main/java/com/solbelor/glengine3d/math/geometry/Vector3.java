/*
 * A mutable three-component float vector: public fields and no methods.
 */
package com.solbelor.glengine3d.math.geometry;

public class Vector3 {
	public float x;
	public float y;
	public float z;
}
