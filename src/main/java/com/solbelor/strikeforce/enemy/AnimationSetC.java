/*
 * Builds seven animations from sprite keys c1 to c7, tagged with AnimState 0 to 6. loadFrames
 * installs them, in order, as a new StateAnimator. resetState rewinds playback to the first frame
 * and clears the paused and finished flags.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.scene.node.sprite.animation.StateAnimator;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimState;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.StateAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

public class AnimationSetC extends AnimationSet {

	public AnimationSetC() {
		// Passes 7 to the base constructor, the same as the seven c animations created in
		// loadFrames.
		super(7);
	}

	@Override
	public void loadFrames() {
		StateAnimation c1 = null;
		c1 = new StateAnimation(
				SpriteManager.getSprites("c1"),
				new AnimState(0));

		StateAnimation c2 = null;
		c2 = new StateAnimation(
				SpriteManager.getSprites("c2"),
				new AnimState(1));

		StateAnimation c3 = null;
		c3 = new StateAnimation(
				SpriteManager.getSprites("c3"),
				new AnimState(2));

		StateAnimation c4 = null;
		c4 = new StateAnimation(
				SpriteManager.getSprites("c4"),
				new AnimState(3));

		StateAnimation c5 = null;
		c5 = new StateAnimation(
				SpriteManager.getSprites("c5"),
				new AnimState(4));

		StateAnimation c6 = null;
		c6 = new StateAnimation(
				SpriteManager.getSprites("c6"),
				new AnimState(5));

		StateAnimation c7 = null;
		c7 = new StateAnimation(
				SpriteManager.getSprites("c7"),
				new AnimState(6));

		// Positions 0 to 6 in this array line up with AnimState 0 to 6, so c1 is at index 0 and c7
		// at index 6.
		animator = new StateAnimator(
				new StateAnimation[] {
						c1, c2, c3, c4,
						c5, c6, c7 });
	}

	@Override
	public void resetState() {
		// Leaves the animator in place and zeroes only the playback position and timer.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
