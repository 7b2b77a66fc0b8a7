package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

/**
 * Holds nine states from sprite groups "b1" to "b9". The constructor passes 9 to AnimationSet, the
 * same as the number of states loaded.
 */
public class AnimationSetB extends AnimationSet {

	public AnimationSetB() {
		super(9);
	}

	@Override
	public void loadFrames() {
		FrameAnimation b1 = null;
		b1 = new FrameAnimation(
				SpriteManager.getSprites("b1"),
				new AnimationId(0));

		FrameAnimation b2 = null;
		b2 = new FrameAnimation(
				SpriteManager.getSprites("b2"),
				new AnimationId(1));

		FrameAnimation b3 = null;
		b3 = new FrameAnimation(
				SpriteManager.getSprites("b3"),
				new AnimationId(2));

		FrameAnimation b4 = null;
		b4 = new FrameAnimation(
				SpriteManager.getSprites("b4"),
				new AnimationId(3));

		FrameAnimation b5 = null;
		b5 = new FrameAnimation(
				SpriteManager.getSprites("b5"),
				new AnimationId(4));

		FrameAnimation b6 = null;
		b6 = new FrameAnimation(
				SpriteManager.getSprites("b6"),
				new AnimationId(5));

		FrameAnimation b7 = null;
		b7 = new FrameAnimation(
				SpriteManager.getSprites("b7"),
				new AnimationId(6));

		FrameAnimation b8 = null;
		b8 = new FrameAnimation(
				SpriteManager.getSprites("b8"),
				new AnimationId(7));

		FrameAnimation b9 = null;
		b9 = new FrameAnimation(
				SpriteManager.getSprites("b9"),
				new AnimationId(8));

		// Array index equals each state's AnimationId value, 0 to 8. Keep both in step when adding
		// or removing a group.
		animator = new AnimatedSprite(
				new FrameAnimation[] {
						b1, b2, b3, b4,
						b5, b6, b7, b8, b9 });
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
