/*
 * Builds nine animations from sprite keys b1 to b9, tagged with AnimState 0 to 8. loadFrames
 * installs them, in order, as a fresh StateAnimator in the inherited animator field. resetState
 * then restarts playback from the first frame without reloading any sprites.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.scene.node.sprite.animation.StateAnimator;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimState;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.StateAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

public class AnimationSetB extends AnimationSet {

	public AnimationSetB() {
		// The value 9 given to the base constructor equals the count of b animations built below.
		super(9);
	}

	@Override
	public void loadFrames() {
		StateAnimation b1 = null;
		b1 = new StateAnimation(
				SpriteManager.getSprites("b1"),
				new AnimState(0));

		StateAnimation b2 = null;
		b2 = new StateAnimation(
				SpriteManager.getSprites("b2"),
				new AnimState(1));

		StateAnimation b3 = null;
		b3 = new StateAnimation(
				SpriteManager.getSprites("b3"),
				new AnimState(2));

		StateAnimation b4 = null;
		b4 = new StateAnimation(
				SpriteManager.getSprites("b4"),
				new AnimState(3));

		StateAnimation b5 = null;
		b5 = new StateAnimation(
				SpriteManager.getSprites("b5"),
				new AnimState(4));

		StateAnimation b6 = null;
		b6 = new StateAnimation(
				SpriteManager.getSprites("b6"),
				new AnimState(5));

		StateAnimation b7 = null;
		b7 = new StateAnimation(
				SpriteManager.getSprites("b7"),
				new AnimState(6));

		StateAnimation b8 = null;
		b8 = new StateAnimation(
				SpriteManager.getSprites("b8"),
				new AnimState(7));

		StateAnimation b9 = null;
		b9 = new StateAnimation(
				SpriteManager.getSprites("b9"),
				new AnimState(8));

		// The array order keeps index and AnimState value aligned, b1 at 0 through b9 at 8. Each
		// call to loadFrames builds a new animator in place of the old one.
		animator = new StateAnimator(
				new StateAnimation[] {
						b1, b2, b3, b4,
						b5, b6, b7, b8, b9 });
	}

	@Override
	public void resetState() {
		// Rewinds playback only: both flags go false, and frame index and frame timer go to zero.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
