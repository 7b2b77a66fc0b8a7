package com.solbelor.glengine3d.core.camera;

/**
 * The view transform that touches are mapped through: rotation in degrees about the screen centre,
 * zoom, and offset.
 */
public final class Camera {
	private float rotation;
	private float zoom = 1;
	private float offsetX;
	private float offsetY;

	public float getRotation() {
		return rotation;
	}

	public float getZoom() {
		return zoom;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}
}
