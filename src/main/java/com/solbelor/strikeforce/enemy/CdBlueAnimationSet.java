/*
 * Builds six animations from the sprite keys cdblue1 to cdblue6, tagged with AnimState 0 to 5, and
 * installs them in order as the animator. Unlike the fixed sets, the value passed to the base
 * constructor comes from the caller. resetState rewinds playback without touching the loaded
 * frames.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.scene.node.sprite.animation.StateAnimator;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimState;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.StateAnimation;
import com.solbelor.strikeforce.resource.SpriteManager;

public class CdBlueAnimationSet extends AnimationSet {

	public CdBlueAnimationSet(int fps) {
		// The argument goes straight to the base constructor; both enemy classes below pass 6,
		// equal to the six animations built here.
		super(fps);
	}

	@Override
	public void loadFrames() {
		StateAnimation cdBlue1 = null;
		cdBlue1 = new StateAnimation(
				SpriteManager.getSprites("cdblue1"),
				new AnimState(0));

		StateAnimation cdBlue2 = null;
		cdBlue2 = new StateAnimation(
				SpriteManager.getSprites("cdblue2"),
				new AnimState(1));

		StateAnimation cdBlue3 = null;
		cdBlue3 = new StateAnimation(
				SpriteManager.getSprites("cdblue3"),
				new AnimState(2));

		StateAnimation cdBlue4 = null;
		cdBlue4 = new StateAnimation(
				SpriteManager.getSprites("cdblue4"),
				new AnimState(3));

		StateAnimation cdBlue5 = null;
		cdBlue5 = new StateAnimation(
				SpriteManager.getSprites("cdblue5"),
				new AnimState(4));

		StateAnimation cdBlue6 = null;
		cdBlue6 = new StateAnimation(
				SpriteManager.getSprites("cdblue6"),
				new AnimState(5));
		
		// Array index equals AnimState value, from cdBlue1 at 0 to cdBlue6 at 5.
		animator = new StateAnimator(
				new StateAnimation[] {
						cdBlue1, cdBlue2,
						cdBlue3, cdBlue4, cdBlue5,
						cdBlue6 });
	}


	@Override
	public void resetState() {
		// Zeroes frame index and timer and clears both flags, so playback restarts from the first
		// animation.
		paused = false;
		finished = false;
		frameIndex = 0;
		frameTimer.value = 0;
	}
}
