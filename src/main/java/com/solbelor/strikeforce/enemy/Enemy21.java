/*
 * Sets up a stationary gun enemy drawn from the e3 sprites. loadAnimations builds its frame
 * animations, and the init methods set its animation set, vertical speeds, weapon, standing
 * movement and stats. The box methods place its attack, body and damage rectangles relative to the
 * sprite's current corner. The two finish listeners move it between states: a finished dying
 * animation locks it into state 4, and a finished hit animation returns it to the state it had
 * before the hit.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.AnimationId;
import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.FrameAnimation;
import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.OnFinishListener;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.data.GameData;
import com.solbelor.strikeforce.enemy.action.GunAttack;
import com.solbelor.strikeforce.enemy.action.StandMovement;
import com.solbelor.strikeforce.resource.SpriteManager;
import com.solbelor.strikeforce.setting.Settings;

public class Enemy21 extends Enemy {

	@Override
	public void loadAnimations() {
		// Idle, move and shoot all reuse the one e3normal image and differ only by animation id
		// (1, 2, 3), so switching between them changes the id but not the picture.
		idleAnimation = new FrameAnimation(SpriteManager.getSprites("e3normal"),
				new AnimationId(
						1));

		moveAnimation = new FrameAnimation(SpriteManager.getSprites("e3normal"),
				new AnimationId(
						2));

		shootAnimation = new FrameAnimation(SpriteManager.getSprites("e3normal"),
				new AnimationId(
						3));

		// Five frames of duration 3 each; the last one, e3down5, is also the single image the dead
		// animation shows afterwards.
		dyingAnimation = new FrameAnimation(
				SpriteManager.getSprites(
						"e3down1",
						"e3down2",
						"e3down3", "e3down4",
						"e3down5"),
				new AnimationId(
						7), new int[] { 3, 3, 3, 3, 3 });

		dyingAnimation.setOnFinishListener(new OnFinishListener() {

			@Override
			public void onFinish() {
				// lastState is set to 4 too, so a hit listener that runs later restores state 4
				// rather than a pre-death state; id 4 is the id given to deadAnimation.
				state = 4;
				lastState = 4;
				currentAnimation.id = 4;

				sprite.setAnimation(currentAnimation);
			}

		});

		deadAnimation = new FrameAnimation(SpriteManager.getSprites("e3down5"), new AnimationId(
				4));

		hitAnimation = new FrameAnimation(
				SpriteManager
						.getSprites("e3hit"),
				new AnimationId(
						6),
				new int[] { 2 });

		hitAnimation.setOnFinishListener(new com.solbelor.glengine3d.engine.scene.sprite.animation.frame.OnFinishListener() {

			@Override
			public void onFinish() {
				// Runs after the single hit frame of duration 2 and puts back the state and
				// animation id that were current before the hit, then clears beingHit.
				state = lastState;
				currentAnimation.id = lastAnimation.id;

				sprite.setAnimation(currentAnimation);
				beingHit = false;
			}

		});
	}

	@Override
	protected void initState() {
		animationSet = new CdBlueAnimationSet(6);
		animationSet.setDelay(90);
		speedY = 73f;
		forceDownSpeedY = 89f;

		// The counter is raised before it is copied, so each instance's id equals the count
		// including itself; from a counter of 0 the first enemy gets 1.
		instanceCount++;
		instanceId = instanceCount;
	}

	@Override
	public void updateAttackBox() {
		// Design-space offsets are multiplied by display.scale and added to the sprite corner:
		// with scale 2 and sprite left 10, left is 230 and right is 290.
		attackBox.left = 110 * display.scale + sprite.getLeft();
		attackBox.right = attackBox.left + 30 * display.scale;
		attackBox.top = sprite.getTop();
		// Bottom is top minus the height, so y grows upward: with top 500 and scale 2 the box runs
		// from 500 down to 420.
		attackBox.bottom = attackBox.top - 40 * display.scale;

	}

	@Override
	public void updateBodyBox() {
		bodyBox.left = 103 * display.scale + sprite.getLeft();
		bodyBox.right = bodyBox.left + 70 * display.scale;
		bodyBox.top = sprite.getTop() - 40 * display.scale;
		bodyBox.bottom = bodyBox.top - 190 * display.scale;
	}

	@Override
	protected void updateDamageBox() {
		damageBox.left = 122 * display.scale + sprite.getLeft();
		damageBox.right = damageBox.left + 28 * display.scale;
		damageBox.top = sprite.getTop() - 138 * display.scale;
		damageBox.bottom = damageBox.top - 92 * display.scale;
	}

	@Override
	public void attack() {
		if (GameData.debug) {
			Logger.debug("enemy21 do attack");
		}

		// The weapon fires first, whatever the invincibility flag says; only the health loss, HUD
		// update and vibration depend on it.
		weapon.fire(sprite.getLeft(), sprite.getTop(), bulletOffsetX, bulletOffsetY, display.scale);
		if (!GameData.invincible) {
			GameData.playerHp -= damage;
			com.solbelor.strikeforce.hud.HudManager.getInstance().onPlayerHurt();
			if (Settings.isVibrationOn()) {
				com.solbelor.strikeforce.device.feedback.Vibration
						.vibrate();
			}
		}

		// The shooting sound plays on every attack, outside the invincibility check.
		com.solbelor.strikeforce.sound.SoundManager.play(com.solbelor.strikeforce.sound.SoundManager.ENEMY_SHOOT);

	}

	@Override
	protected void initAttackData() {

		weapon = new GunAttack();
		bulletOffsetX = 78f;
		bulletOffsetY = 73f;
	}

	@Override
	protected void initMovement() {
		movement = new StandMovement();
		moveSpeedX = 0f;
		moveSpeedY = 0f;
	}

	@Override
	public void initStats() {
		damage = 10;
		// hpRate scales the base of 75 and the int cast truncates it: hpRate 1.5 gives 112, not
		// 112.5.
		hp = (int) (75 * hpRate);
		score = 75;
		burstCount = 3;
		reward = 15;

	}
}
