/*
 * Records one touch point from a MotionEvent and maps it from screen pixels into camera space.
 * onTouch scales the position and flips y so it grows upward; onUpdate then rewrites the stored
 * point, so every getter returns the mapped value after it runs.
 */
package com.solbelor.glengine3d.core.input;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.camera.Camera;
import com.solbelor.glengine3d.display.Screen;

/**
 * Single-touch event.
 */
public class SingleTouch extends TouchEvent {

	protected float x;
	protected float y;

	protected int pointerId;

	protected int action;

	protected int pointerCount;

	@Override
	public void onTouch(MotionEvent event) {
		action = event.getAction();
		x = event.getX() / Screen.scaleX;
		y = Screen.height - event.getY() / Screen.scaleY;
		pointerId = 0;
	}

	@Override
	public void onUpdate(Camera transform) {
		// The result is the screen centre plus the centre-relative vector rotated by minus the
		// camera rotation in degrees and divided by zoom, plus the camera offset: with zoom 2 and
		// rotation 0, a point 100 right of centre ends 50 right of centre plus offsetX.
		float vx = x - Screen.width / 2.0F;
		float vy = y - Screen.height / 2.0F;

		float r = (float) Math.hypot(vx, vy);
		float angle = (float) ((float) Math.atan2(vy, vx) - transform.getRotation() * Math.PI / 180);
		float rx = (float) Math.cos(angle) * r;
		float ry = (float) Math.sin(angle) * r;
		vx = rx - vx + (r / transform.getZoom() - r) * (float) Math.cos(angle);
		vy = ry - vy + (r / transform.getZoom() - r) * (float) Math.sin(angle);

		x += (vx + transform.getOffsetX());
		y += (vy + transform.getOffsetY());
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public final float getRawX() {
		return x;
	}

	@Override
	public final float getRawY() {
		return y;
	}

	@Override
	public final int getPointerIdValue() {
		return pointerId;
	}

	@Override
	public int getAction() {
		return action;
	}

	@Override
	public float getX(int index) {
		return x;
	}

	@Override
	public float getY(int index) {
		return y;
	}

	@Override
	public int getPointerId(int index) {
		return pointerId;
	}

	@Override
	public int getPointerCount() {
		return 1;
	}
}
