/*
 * Defines a second enemy type with the same attack, damage and listener flow as Enemy11. Its
 * sprite keys, body size, attack offsets and hit-area geometry differ, and its fall sequence has
 * five frames instead of four. Hit areas are worked out from the sprite's top-left corner scaled
 * by screen.scale. attack lowers the global player health and refreshes the HUD, unless the player
 * is invincible.
 */
package com.solbelor.strikeforce.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimState;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.AnimationListener;
import com.solbelor.glengine3d.scene.node.sprite.animation.state.StateAnimation;
import com.solbelor.strikeforce.data.GameState;
import com.solbelor.strikeforce.enemy.behavior.AttackEffect;
import com.solbelor.strikeforce.enemy.behavior.Movement;
import com.solbelor.strikeforce.hud.Hud;
import com.solbelor.strikeforce.resource.SpriteManager;
import com.solbelor.strikeforce.sound.SoundManager;
import com.solbelor.strikeforce.ui.effect.HitFlash;
import com.solbelor.strikeforce.util.GameSettings;

public class Enemy12 extends Enemy {

	@Override
	protected void initStats() {
		// The CdBlueAnimationSet gets 6, matching its six animations, and an interval of 90.
		cdBlueSet = new CdBlueAnimationSet(6);
		cdBlueSet.setInterval(90);

		bodyWidth = 77;
		bodyHeight = 137;

		// Increments the counter first, then copies it, so the ids of successive enemies go up by
		// one each.
		enemyCount += 1;
		enemyId = enemyCount;
	}

	@Override
	protected void initAttackData() {
		attackEffect = new AttackEffect();
		// Used by attack as offsets from the sprite's left and top, scaled by screen.scale, when
		// the attack effect plays.
		attackX = 73;
		attackY = 139;

	}

	@Override
	public void initConstants() {
		attackDamage = 15;
		// Truncating cast: a baseScale of 0.75 gives 112.5, stored as 112.
		attackRange = (int) (150 * baseScale);
		maxHp = 75;
		attackCount = 3;
		shootInterval = 22;
	}

	@Override
	protected void resetState() {
		// Replaces movement and zeroes both timers so a reused enemy starts fresh.
		movement = new Movement();
		elapsedTime = 0.f;
		attackTimer = 0.f;
	}

	@Override
	public void attack() {

		if (GameState.debug) {
			Logger.debug("enemy12 do attack");
		}
		attackEffect.play(sprite.getLeft(),
				sprite.getTop(), attackX,
				attackY, screen.scale);

		// Only this block depends on invincibility; the attack effect above and the sound below
		// always play. 15 damage takes playerHp from 40 to 25.
		if (!GameState.invincible) {
			GameState.playerHp -= attackDamage;
			Hud.getInstance().refreshHealth();

			if (GameSettings.isFeedbackEnabled()) {
				HitFlash.show();
			}
		}

		SoundManager.play(SoundManager.ENEMY_ATTACK);

	}

	@Override
	protected void updateHitboxC() {
		// Right and bottom are measured from the just-computed left and top, so the order of these
		// lines matters. At scale 1 with sprite left 0 and top 300, this gives left 129, right
		// 158, top 133 and bottom 92.
		damageBox.left = sprite.getLeft()
				+ 129 * screen.scale;
		damageBox.right = damageBox.left + 29
				* screen.scale;
		damageBox.top = sprite.getTop() - 167
				* screen.scale;
		damageBox.bottom = damageBox.top - 41
				* screen.scale;
	}

	@Override
	public void updateHitboxA() {
		attackBox.left = sprite.getLeft()
				+ 111 * screen.scale;
		attackBox.right = attackBox.left + 28
				* screen.scale;
		// Unlike Enemy11, this attack box starts 49 scaled units below the sprite top.
		attackBox.top = sprite.getTop() - 49
				* screen.scale;
		attackBox.bottom = attackBox.top - 50
				* screen.scale;
	}

	@Override
	public void updateHitboxB() {
		// The body box spans 78 by 117 scaled units, starting 104 right and 91 down from the
		// sprite corner.
		bodyBox.left = sprite.getLeft() + 104
				* screen.scale;
		bodyBox.right = bodyBox.left + 78
				* screen.scale;
		bodyBox.top = sprite.getTop() - 91
				* screen.scale;
		bodyBox.bottom = bodyBox.top - 117
				* screen.scale;
	}

	@Override
	public void initAnimations() {
		// Animation A - Normal
		normalFrame1 = new StateAnimation(SpriteManager.getSprites("e2normal"), new AnimState(1));
		normalFrame2 = new StateAnimation(SpriteManager.getSprites("e2normal"), new AnimState(2));
		normalFrame3 = new StateAnimation(SpriteManager.getSprites("e2normal"), new AnimState(3));

		// Animation B - Going Down
		downAnim = new StateAnimation(SpriteManager.getSprites("e2down1", "e2down2",
				"e2down3", "e2down4", "e2down5"), new AnimState(7), new int[] { 3, 3,
				3, 3, 3 });
		// When the fall finishes, the current, saved and displayed states all go to 4, which is
		// downEndAnim showing e2down5.
		downAnim.setListener(new AnimationListener() {
			@Override
			public void onFinished() {
				currentState = 4;
				savedState = 4;
				animState.value = 4;

				sprite.setAnimState(animState);
			}
		});

		downEndAnim = new StateAnimation(SpriteManager.getSprites("e2down5"), new AnimState(4));

		// Animation C - Hit
		hitAnim = new StateAnimation(SpriteManager.getSprites("e2hit"), new AnimState(6),
				new int[] { 2 });
		hitAnim.setListener(new AnimationListener() {
			@Override
			public void onFinished() {
				// Restores savedState and the value held in hitAnimState, pushes it to the sprite,
				// and ends the hit by clearing isHit.
				currentState = savedState;
				animState.value = hitAnimState.value;

				sprite.setAnimState(animState);

				isHit = false;
			}
		});

	}

}
