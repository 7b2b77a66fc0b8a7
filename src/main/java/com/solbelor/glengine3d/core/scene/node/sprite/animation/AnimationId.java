package com.solbelor.glengine3d.core.scene.node.sprite.animation;

/**
 * Names a frame animation. Given to AnimatedSprite.setAnimation, it selects the animation with
 * the same id and plays it loopCount times, or without end where loopCount is 0.
 */
public class AnimationId {
	public int id;
	public int loopCount;

	public AnimationId(int id) {
		this.id = id;
	}

	public AnimationId(int id, int loopCount) {
		this.id = id;
		this.loopCount = loopCount;
	}
}
