package com.solbelor.glengine3d.core.input;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.camera.Camera;

/**
 * A touch in screen units, made from a MotionEvent and mapped through the camera.
 */
public abstract class TouchEvent {
	public abstract void onTouch(MotionEvent event);

	public abstract void onUpdate(Camera transform);

	public abstract float getX();

	public abstract float getY();

	public abstract float getRawX();

	public abstract float getRawY();

	public abstract int getPointerIdValue();

	public abstract int getAction();

	public abstract float getX(int index);

	public abstract float getY(int index);

	public abstract int getPointerId(int index);

	public abstract int getPointerCount();
}
