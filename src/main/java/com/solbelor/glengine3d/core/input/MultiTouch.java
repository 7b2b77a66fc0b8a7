/*
 * Captures up to MAX_POINTERS touch points from an Android MotionEvent and maps them into camera
 * space. onTouch stores each pointer's id and its position, scaled by Screen.scaleX/scaleY with y
 * flipped to grow upward. The inherited fields take the pointer that caused the event. onUpdate
 * then applies SingleTouch's camera mapping to both in place, so it should run once after each
 * onTouch.
 */
package com.solbelor.glengine3d.core.input;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.camera.Camera;
import com.solbelor.glengine3d.display.Screen;

/**
 * Multi-touch event.
 */
public final class MultiTouch extends SingleTouch {

	protected static int MAX_POINTERS = 2;

	private int[] pointerIds;
	private float[] pointerX;
	private float[] pointerY;

	public MultiTouch() {
		pointerIds = new int[MAX_POINTERS];
		pointerX = new float[MAX_POINTERS];
		pointerY = new float[MAX_POINTERS];
	}

	@Override
	public final void onTouch(MotionEvent event) {
		action = event.getAction() & MotionEvent.ACTION_MASK;

		// Clamped so the writes below stay inside the arrays, which are sized from MAX_POINTERS at
		// construction.
		pointerCount = Math.min(MAX_POINTERS, event.getPointerCount());

		for (int i = 0; i < pointerCount; i++) {
			pointerIds[i] = event.getPointerId(i);
			pointerX[i] = event.getX(i) / Screen.scaleX;
			pointerY[i] = Screen.height - event.getY(i) / Screen.scaleY;
		}

		// x, y and pointerId follow the acting pointer, while getX() and getY() in this class
		// return pointer 0.
		x = event.getX(event.getActionIndex()) / Screen.scaleX;
		y = Screen.height - event.getY(event.getActionIndex()) / Screen.scaleY;
		pointerId = event.getPointerId(event.getActionIndex());
	}

	@Override
	public final void onUpdate(Camera transform) {
		super.onUpdate(transform);

		// Walks every array slot, not only the first pointerCount, with the same math as
		// SingleTouch.onUpdate.
		for (int i = 0; i < pointerIds.length; i++) {
			float vx = pointerX[i] - Screen.width / 2.0F;
			float vy = pointerY[i] - Screen.height / 2.0F;

			float r = (float) Math.hypot(vx, vy);
			float angle = (float) ((float) Math.atan2(vy, vx) - transform.getRotation() * Math.PI / 180);
			float rx = (float) Math.cos(angle) * r;
			float ry = (float) Math.sin(angle) * r;
			vx = rx - vx + (r / transform.getZoom() - r) * (float) Math.cos(angle);
			vy = ry - vy + (r / transform.getZoom() - r) * (float) Math.sin(angle);

			pointerX[i] += (vx + transform.getOffsetX());
			pointerY[i] += (vy + transform.getOffsetY());
		}
	}

	@Override
	public final int getAction() {
		return action;
	}

	@Override
	public final int getPointerCount() {
		return pointerCount;
	}

	@Override
	public final float getX() {
		return pointerX[0];
	}

	@Override
	public final float getY() {
		return pointerY[0];
	}

	@Override
	public final float getX(int index) {
		return pointerX[index];
	}

	@Override
	public final float getY(int index) {
		return pointerY[index];
	}

	@Override
	public final int getPointerId(int index) {
		return pointerIds[index];
	}

}
