package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

/**
 * Holds seven states from "c1" to "c7". The constructor passes 7, the same as the number of states
 * loaded.
 */
public class AnimationSetC extends AnimationSet {

	public AnimationSetC() {
		super(7);
	}

	@Override
	public void loadFrames() {
		FrameAnimation c1 = null;
		c1 = new FrameAnimation(
				SpriteManager.getSprites("c1"),
				new AnimationId(0));

		FrameAnimation c2 = null;
		c2 = new FrameAnimation(
				SpriteManager.getSprites("c2"),
				new AnimationId(1));

		FrameAnimation c3 = null;
		c3 = new FrameAnimation(
				SpriteManager.getSprites("c3"),
				new AnimationId(2));

		FrameAnimation c4 = null;
		c4 = new FrameAnimation(
				SpriteManager.getSprites("c4"),
				new AnimationId(3));

		FrameAnimation c5 = null;
		c5 = new FrameAnimation(
				SpriteManager.getSprites("c5"),
				new AnimationId(4));

		FrameAnimation c6 = null;
		c6 = new FrameAnimation(
				SpriteManager.getSprites("c6"),
				new AnimationId(5));

		FrameAnimation c7 = null;
		c7 = new FrameAnimation(
				SpriteManager.getSprites("c7"),
				new AnimationId(6));

		// Array index equals each state's AnimationId value, 0 to 6.
		animator = new AnimatedSprite(
				new FrameAnimation[] {
						c1, c2, c3, c4,
						c5, c6, c7 });
	}

	@Override
	public void resetState() {
		// Restarts from the first frame with a cleared timer and unpaused, unfinished flags.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
