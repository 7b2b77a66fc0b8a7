package com.solbelor.glengine3d.core.event.touch;

import com.solbelor.glengine3d.core.input.TouchEvent;

/**
 * Sees every touch that reaches its node; returning true consumes it.
 */
public interface TouchListener {
	boolean onTouch(TouchEvent event);
}
