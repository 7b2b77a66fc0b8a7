package com.solbelor.glengine3d.core.scene.node.sprite.animation;

/**
 * Called when a frame animation ends a pass.
 */
public abstract class AnimationListener {
	public abstract void onFinish();
}
