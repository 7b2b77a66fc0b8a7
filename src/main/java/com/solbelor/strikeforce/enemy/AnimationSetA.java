/*
 * Builds a nine-state animation. loadFrames looks up the sprite frames stored under keys a1 to a9
 * and wraps each in a StateAnimation tagged with AnimState 0 to 8. It then stores them, in that
 * order, as a new StateAnimator in the inherited animator field. resetState rewinds only the
 * playback fields, so the loaded animator is kept between uses.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.scene.node.sprite.animation.StateAnimator;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimState;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.StateAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

public class AnimationSetA extends AnimationSet {

	public AnimationSetA() {
		// Passes 9 to the base constructor, which matches the number of animations that loadFrames
		// creates.
		super(9);
	}

	@Override
	public void loadFrames() {
		StateAnimation a1 = null;
		a1 = new StateAnimation(
				SpriteManager.getSprites("a1"),
				new AnimState(0));

		StateAnimation a2 = null;
		a2 = new StateAnimation(
				SpriteManager.getSprites("a2"),
				new AnimState(1));
		
		StateAnimation a3 = null;
		a3 = new StateAnimation(
				SpriteManager.getSprites("a3"),
				new AnimState(2));
		
		StateAnimation a4 = null;
		a4 = new StateAnimation(
				SpriteManager.getSprites("a4"),
				new AnimState(3));
		
		StateAnimation a5 = null;
		a5 = new StateAnimation(
				SpriteManager.getSprites("a5"),
				new AnimState(4));
		
		StateAnimation a6 = null;
		a6 = new StateAnimation(
				SpriteManager.getSprites("a6"),
				new AnimState(5));
		
		StateAnimation a7 = null;
		a7 = new StateAnimation(
				SpriteManager.getSprites("a7"),
				new AnimState(6));
		
		StateAnimation a8 = null;
		a8 = new StateAnimation(
				SpriteManager.getSprites("a8"),
				new AnimState(7));
		
		StateAnimation a9 = null;
		a9 = new StateAnimation(
				SpriteManager.getSprites("a9"),
				new AnimState(8));
		
		// Each animation's array position equals its AnimState value: a1 is at index 0 and a9 at
		// index 8. Calling loadFrames again replaces the whole animator.
		animator = new StateAnimator(
				new StateAnimation[] { a1,
						a2, a3, a4, a5,
						a6, a7, a8, a9 });

	}

	@Override
	public void resetState() {
		// Clears the paused and finished flags and sets frame index and timer back to zero; the
		// animator itself is left untouched.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
