/*
 * A node runs this when a touch goes down inside its bounds.
 */
package com.solbelor.glengine3d.core.event.touch;

public abstract class PressListener {
	public abstract void onPress();
}
