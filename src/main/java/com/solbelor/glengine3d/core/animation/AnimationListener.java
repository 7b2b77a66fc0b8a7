package com.solbelor.glengine3d.core.animation;

/**
 * Called when a tween that Animator runs on a node ends.
 */
public abstract class AnimationListener {
	public abstract void onAnimationEnd();
}
