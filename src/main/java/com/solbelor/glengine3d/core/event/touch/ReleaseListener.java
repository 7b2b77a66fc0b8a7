/*
 * A node runs this when a touch that pressed it goes up, wherever it is.
 */
package com.solbelor.glengine3d.core.event.touch;

public abstract class ReleaseListener {
	public abstract void onRelease();
}
