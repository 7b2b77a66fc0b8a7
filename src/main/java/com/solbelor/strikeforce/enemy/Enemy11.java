/*
 * Defines one enemy type by overriding the base Enemy's setup and combat hooks. It sets its stats
 * and attack offsets, and computes its hit areas from the sprite's top-left corner scaled by
 * screen.scale. Its animation listeners switch the shared animState when the falling and hit
 * sequences finish. attack applies damage straight to the global player state, refreshes the HUD
 * and plays effects and sound.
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

public class Enemy11 extends Enemy {

	@Override
	protected void initStats() {
		// Creates a six-animation CdBlueAnimationSet and sets its interval to 90.
		cdBlueSet = new CdBlueAnimationSet(6);
		cdBlueSet.setInterval(90);

		bodyWidth = 72;
		bodyHeight = 91;

		// The id takes the counter value after it is incremented, so a counter at 0 gives this
		// enemy id 1.
		enemyCount += 1;
		enemyId = enemyCount;
	}

	@Override
	protected void initAttackData() {
		attackEffect = new AttackEffect();
		// Offsets that attack passes to attackEffect.play together with the sprite's left and top
		// and the screen scale.
		attackX = 67;
		attackY = 93;

	}

	@Override
	public void initConstants() {
		attackDamage = 15;
		// The cast truncates: with baseScale 1.33, 150 × 1.33 = 199.5 becomes 199.
		attackRange = (int) (150 * baseScale);
		maxHp = 75;
		attackCount = 3;
		shootInterval = 22;
	}

	@Override
	protected void resetState() {
		// Each reset gets a new Movement and zeroed timers, so nothing carries over from an
		// earlier run.
		movement = new Movement();
		elapsedTime = 0.f;
		attackTimer = 0.f;
	}

	@Override
	public void attack() {

		if (GameState.debug) {
			Logger.debug("enemy11 do attack");
		}
		attackEffect.play(sprite.getLeft(),
				sprite.getTop(), attackX,
				attackY, screen.scale);

		// When invincible, damage, the HUD refresh and the flash are all skipped, but the effect
		// and the sound still play. Otherwise 15 is taken off playerHp, for example 100 becomes
		// 85.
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
		// Every box has the form left = sprite left + x·scale and top = sprite top − y·scale, with
		// bottom below top. At scale 2 with sprite left 10 and top 500, this gives left 250, right
		// 296, top 198 and bottom 50.
		damageBox.left = sprite.getLeft()
				+ 120 * screen.scale;
		damageBox.right = damageBox.left + 23
				* screen.scale;
		damageBox.top = sprite.getTop() - 151
				* screen.scale;
		damageBox.bottom = damageBox.top - 74
				* screen.scale;
	}

	@Override
	public void updateHitboxA() {
		attackBox.left = sprite.getLeft()
				+ 107 * screen.scale;
		attackBox.right = attackBox.left + 35
				* screen.scale;
		// The attack box starts at the sprite's top edge with no vertical offset and reaches 44
		// scaled units down.
		attackBox.top = sprite.getTop();
		attackBox.bottom = attackBox.top - 44
				* screen.scale;
	}

	@Override
	public void updateHitboxB() {
		bodyBox.left = sprite.getLeft() + 98
				* screen.scale;
		bodyBox.right = bodyBox.left + 68
				* screen.scale;
		bodyBox.top = sprite.getTop() - 45
				* screen.scale;
		bodyBox.bottom = bodyBox.top - 181
				* screen.scale;
	}

	@Override
	public void initAnimations() {
		// Animation A - Normal
		normalFrame1 = new StateAnimation(SpriteManager.getSprites("e1normal"), new AnimState(1));
		normalFrame2 = new StateAnimation(SpriteManager.getSprites("e1normal"), new AnimState(2));
		normalFrame3 = new StateAnimation(SpriteManager.getSprites("e1normal"), new AnimState(3));

		// Animation B - Going Down
		downAnim = new StateAnimation(SpriteManager.getSprites("e1down1", "e1down2",
				"e1down3", "e1down4"), new AnimState(7), new int[] { 3, 3, 3, 3 });
		// When the fall ends, the state moves to 4, the value of downEndAnim, which holds the last
		// fall frame e1down4. Setting savedState too means a later hit returns to 4.
		downAnim.setListener(new AnimationListener() {
			@Override
			public void onFinished() {
				currentState = 4;
				savedState = 4;
				animState.value = 4;

				sprite.setAnimState(animState);
			}
		});

		downEndAnim = new StateAnimation(SpriteManager.getSprites("e1down4"), new AnimState(4));

		// Animation C - Hit
		hitAnim = new StateAnimation(SpriteManager.getSprites("e1hit"), new AnimState(6),
				new int[] { 2 });
		hitAnim.setListener(new AnimationListener() {
			@Override
			public void onFinished() {
				// Returns to the state saved before the hit and takes the animation value from
				// hitAnimState, then clears isHit so another hit can be taken.
				currentState = savedState;
				animState.value = hitAnimState.value;

				sprite.setAnimState(animState);

				isHit = false;
			}
		});

	}

}
