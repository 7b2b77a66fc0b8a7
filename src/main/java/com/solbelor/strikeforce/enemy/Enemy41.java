/*
 * Sets up a stationary explosive enemy drawn from the e7 sprites that uses the default animation
 * set. loadAnimations wires a four-frame death that ends in state 4 and a hit animation whose
 * listener restores the earlier state. The box methods place attack, body and damage rectangles
 * from the sprite corner times display.scale. attack() fires the explosive weapon, hurts the
 * player unless invincible, adds a blast effect at the sprite centre and plays the blast sound.
 * initStats gives it double the gun enemies' damage and a random burst size.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.AnimationId;
import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.FrameAnimation;
import com.solbelor.glengine3d.engine.scene.sprite.animation.frame.OnFinishListener;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.data.GameData;
import com.solbelor.strikeforce.effect.EffectManager;
import com.solbelor.strikeforce.enemy.action.ExplosiveAttack;
import com.solbelor.strikeforce.enemy.action.StandMovement;
import com.solbelor.strikeforce.resource.SpriteManager;
import com.solbelor.strikeforce.setting.Settings;

public class Enemy41 extends Enemy {

	@Override
	public void loadAnimations() {
		// Idle, move and shoot share e7normal and differ only in ids 1, 2 and 3.
		idleAnimation = new FrameAnimation(SpriteManager.getSprites("e7normal"),
				new AnimationId(
						1));

		moveAnimation = new FrameAnimation(SpriteManager.getSprites("e7normal"),
				new AnimationId(
						2));

		shootAnimation = new FrameAnimation(SpriteManager.getSprites("e7normal"),
				new AnimationId(
						3));

		// Only four dying frames here, each of duration 3; e7down4 is the last one and is reused
		// by deadAnimation.
		dyingAnimation = new FrameAnimation(
				SpriteManager.getSprites(
						"e7down1",
						"e7down2",
						"e7down3", "e7down4"),
				new AnimationId(
						7), new int[] { 3, 3, 3, 3 });

		dyingAnimation.setOnFinishListener(new OnFinishListener() {

			@Override
			public void onFinish() {
				// Both state and lastState become 4, so a hit listener finishing later cannot
				// restore a live state.
				state = 4;
				lastState = 4;
				currentAnimation.id = 4;

				sprite.setAnimation(currentAnimation);
			}

		});

		deadAnimation = new FrameAnimation(SpriteManager.getSprites("e7down4"), new AnimationId(
				4));

		hitAnimation = new FrameAnimation(
				SpriteManager
						.getSprites("e7hit"),
				new AnimationId(
						6),
				new int[] { 2 });

		hitAnimation.setOnFinishListener(new com.solbelor.glengine3d.engine.scene.sprite.animation.frame.OnFinishListener() {

			@Override
			public void onFinish() {
				// Puts back the pre-hit state and animation id, then clears beingHit so the enemy
				// can be hit again.
				state = lastState;
				currentAnimation.id = lastAnimation.id;

				sprite.setAnimation(currentAnimation);
				beingHit = false;
			}

		});
	}

	@Override
	protected void initState() {
		animationSet = new DefaultAnimationSet();
		animationSet.setDelay(90);
		speedY = 71f;
		forceDownSpeedY = 111f;

		// Each instance's id is the counter value after its own increment.
		instanceCount++;
		instanceId = instanceCount;
	}

	@Override
	public void updateAttackBox() {

		// At scale 2 with sprite left 10: left = 236, right = 296; the top is 12 scaled units
		// under the sprite top.
		attackBox.left = 113 * display.scale + sprite.getLeft();
		attackBox.right = attackBox.left + 30 * display.scale;
		attackBox.top = sprite.getTop() - 12 * display.scale;
		attackBox.bottom = attackBox.top - 48 * display.scale;
	}

	@Override
	public void updateBodyBox() {

		bodyBox.left = 90 * display.scale + sprite.getLeft();
		bodyBox.right = bodyBox.left + 78 * display.scale;
		bodyBox.top = sprite.getTop() - 60 * display.scale;
		bodyBox.bottom = bodyBox.top - 185 * display.scale;
	}

	@Override
	protected void updateDamageBox() {

		// The damage box is 18 wide and 87 tall, starting 158 below the sprite top.
		damageBox.left = 121 * display.scale + sprite.getLeft();
		damageBox.right = damageBox.left + 18 * display.scale;
		damageBox.top = sprite.getTop() - 158 * display.scale;
		damageBox.bottom = damageBox.top - 87 * display.scale;
	}

	@Override
	public void attack() {
		if (GameData.debug) {
			Logger.debug("enemy41 do attack");
		}

		// Fired before the invincibility check, so it runs on every attack.
		weapon.fire(sprite.getLeft(), sprite.getTop(), bulletOffsetX, bulletOffsetY, display.scale);
		if (!GameData.invincible) {
			GameData.playerHp -= damage;
			com.solbelor.strikeforce.hud.HudManager.getInstance().onPlayerHurt();
			if (Settings.isVibrationOn()) {
				com.solbelor.strikeforce.device.feedback.Vibration
						.vibrate();
			}
		}

		// The blast effect is centred on the sprite, not at the bullet offsets, and is kept in
		// attackEffect.
		attackEffect = EffectManager
				.getInstance()
				.addBlast(sprite.getCenterX(),
						sprite.getCenterY(),
						100);
		// This enemy plays the blast sound rather than a shooting sound.
		com.solbelor.strikeforce.sound.SoundManager.play(com.solbelor.strikeforce.sound.SoundManager.ENEMY_BLAST);
	}

	@Override
	protected void initAttackData() {

		weapon = new ExplosiveAttack();
		bulletOffsetX = 51f;
		bulletOffsetY = 181f;
	}

	@Override
	protected void initMovement() {

		movement = new StandMovement();
		moveSpeedX = 0f;
		moveSpeedY = 0f;

	}

	@Override
	public void initStats() {
		// Each unblocked attack takes 20 from playerHp.
		damage = 20;
		score = 100;
		// hpRate 1.1 gives 247 from 247.5 after truncation.
		hp = (int) (225 * hpRate);
		// two or three shots per burst
		burstCount = (int) (Math.random() * 2) + 2;
		reward = 30;

	}

}
