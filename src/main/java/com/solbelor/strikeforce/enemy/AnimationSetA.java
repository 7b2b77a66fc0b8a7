package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

/**
 * Holds nine states from sprite groups "a1" to "a9". The constructor passes 9 to AnimationSet, the
 * same as the number of states loaded.
 */
public class AnimationSetA extends AnimationSet {

	public AnimationSetA() {
		super(9);
	}

	@Override
	public void loadFrames() {
		FrameAnimation a1 = null;
		a1 = new FrameAnimation(
				SpriteManager.getSprites("a1"),
				new AnimationId(0));

		FrameAnimation a2 = null;
		a2 = new FrameAnimation(
				SpriteManager.getSprites("a2"),
				new AnimationId(1));
		
		FrameAnimation a3 = null;
		a3 = new FrameAnimation(
				SpriteManager.getSprites("a3"),
				new AnimationId(2));
		
		FrameAnimation a4 = null;
		a4 = new FrameAnimation(
				SpriteManager.getSprites("a4"),
				new AnimationId(3));
		
		FrameAnimation a5 = null;
		a5 = new FrameAnimation(
				SpriteManager.getSprites("a5"),
				new AnimationId(4));
		
		FrameAnimation a6 = null;
		a6 = new FrameAnimation(
				SpriteManager.getSprites("a6"),
				new AnimationId(5));
		
		FrameAnimation a7 = null;
		a7 = new FrameAnimation(
				SpriteManager.getSprites("a7"),
				new AnimationId(6));
		
		FrameAnimation a8 = null;
		a8 = new FrameAnimation(
				SpriteManager.getSprites("a8"),
				new AnimationId(7));
		
		FrameAnimation a9 = null;
		a9 = new FrameAnimation(
				SpriteManager.getSprites("a9"),
				new AnimationId(8));
		
		// Position in this array equals each state's AnimationId value, 0 to 8. Reordering entries
		// breaks that match.
		animator = new AnimatedSprite(
				new FrameAnimation[] { a1,
						a2, a3, a4, a5,
						a6, a7, a8, a9 });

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
