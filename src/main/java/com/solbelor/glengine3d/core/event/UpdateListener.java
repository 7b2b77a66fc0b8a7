package com.solbelor.glengine3d.core.event;

/**
 * Called once a frame, before drawing, while its node is visible.
 */
public interface UpdateListener {
	void onUpdate();
}
