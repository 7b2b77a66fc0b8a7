package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

/**
 * Holds six states, one per "cdblue" sprite group. Each state value 0-5 equals its position in the
 * array given to the animator.
 */
public class CdBlueAnimationSet extends AnimationSet {

	public CdBlueAnimationSet(int fps) {
		super(fps);
	}

	@Override
	public void loadFrames() {
		FrameAnimation cdBlue1 = null;
		cdBlue1 = new FrameAnimation(
				SpriteManager.getSprites("cdblue1"),
				new AnimationId(0));

		FrameAnimation cdBlue2 = null;
		cdBlue2 = new FrameAnimation(
				SpriteManager.getSprites("cdblue2"),
				new AnimationId(1));

		FrameAnimation cdBlue3 = null;
		cdBlue3 = new FrameAnimation(
				SpriteManager.getSprites("cdblue3"),
				new AnimationId(2));

		FrameAnimation cdBlue4 = null;
		cdBlue4 = new FrameAnimation(
				SpriteManager.getSprites("cdblue4"),
				new AnimationId(3));

		FrameAnimation cdBlue5 = null;
		cdBlue5 = new FrameAnimation(
				SpriteManager.getSprites("cdblue5"),
				new AnimationId(4));

		FrameAnimation cdBlue6 = null;
		cdBlue6 = new FrameAnimation(
				SpriteManager.getSprites("cdblue6"),
				new AnimationId(5));
		
		// The array order follows the AnimationId values: index i holds state i, so a new group must
		// be appended with the next value.
		animator = new AnimatedSprite(
				new FrameAnimation[] {
						cdBlue1, cdBlue2,
						cdBlue3, cdBlue4, cdBlue5,
						cdBlue6 });
	}


	@Override
	public void resetState() {
		// Rewinds playback to the first frame with a zero timer, so a reused set starts over
		// instead of resuming.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
