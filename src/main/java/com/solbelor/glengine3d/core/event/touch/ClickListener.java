/*
 * A node runs this when a touch pressed on it is released inside it.
 */
package com.solbelor.glengine3d.core.event.touch;

public abstract class ClickListener {
	public abstract void onClick();
}
