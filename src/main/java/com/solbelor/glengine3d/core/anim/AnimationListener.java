package com.solbelor.glengine3d.core.anim;

/**
 * Called when a tween on a node ends, or when a frame animation ends a pass.
 */
public abstract class AnimationListener {
	public abstract void onFinish();
}
