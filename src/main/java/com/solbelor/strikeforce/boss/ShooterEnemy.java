/*
 * Boss enemy that shows a turret sprite during its approach, pulses the turret's scale in a loop
 * and hides it once the wave effect finishes. Its attack plays the hit effect at fixed offsets,
 * drains the player's blood unless invincible, may spawn blood and plays a sound. initStats scales
 * hp by difficulty, picks 2 to 5 shots and resets the fired, exhausted and readyToFire flags, so
 * the turret appears once per spawn.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.boss.effect.GunfireEffect;
import com.solbelor.strikeforce.boss.effect.HitEffect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.motion.MotionPresets;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.Dice;
import com.solbelor.strikeforce.effect.GameEffects;

public final class ShooterEnemy extends BossBase {
	public ShooterEnemy() {
		// The turret stays hidden until updateApproach first sees the effect playing.
		Sprite turretSprite = this.turretSprite = new Sprite(
				TextureLibrary.getSprite(""));
		this.updater.addChild(turretSprite);
		turretSprite.setVisible(false);
	}

	protected boolean fired = false;
	protected boolean exhausted = false;
	@SuppressWarnings("unused")
	public boolean firingEnabled = true;
	private Sprite turretSprite;
	public boolean readyToFire = true;

	@Override
	protected final void updateMissZone() {
		// The body spans 103 to 173 across and 40 to 230 below the top. The 28 by 92 miss zone
		// sits inside it, from 122 to 150 across and 138 to 230 down, so touches there miss
		// despite landing on the body.
		this.missZone.left = this.sprite.getLeft() + 122f
				* this.lane.scale;
		this.missZone.right = this.missZone.left + 28f
				* this.lane.scale;
		this.missZone.top = this.sprite.getTop() - 138f
				* this.lane.scale;
		this.missZone.bottom = this.missZone.top - 92f
				* this.lane.scale;
	}

	@Override
	public final void updateHeadZone() {
		this.headZone.left = this.sprite.getLeft() + 110f
				* this.lane.scale;
		this.headZone.right = this.headZone.left + 30f
				* this.lane.scale;
		// The head runs from the sprite top down 40 and from 110 to 140 across, directly above
		// where the body zone starts.
		this.headZone.top = this.sprite.getTop();
		this.headZone.bottom = this.headZone.top - 40f
				* this.lane.scale;
	}

	@Override
	public final void updateBodyZone() {
		this.bodyZone.left = this.sprite.getLeft() + 103f
				* this.lane.scale;
		this.bodyZone.right = this.bodyZone.left + 70f
				* this.lane.scale;
		this.bodyZone.top = this.sprite.getTop() - 40f
				* this.lane.scale;
		this.bodyZone.bottom = this.bodyZone.top - 190f
				* this.lane.scale;
	}

	@Override
	protected final void updateApproach() {
		super.updateApproach();
		// fired makes this run once per spawn, on the first approach tick with the effect playing.
		// The turret is placed 65 right of the left edge and 13 above the top, scaled by the lane.
		if (!this.fired && this.animation.playing) {
			this.fired = true;
			this.turretSprite
					.setPosition(this.sprite.getLeft() + 65f
							* this.lane
									.scale,
							this.sprite.getTop() + 13f
									* this.lane
											.scale);
			this.turretSprite.setVisible(true);
			this.readyToFire = true;
			this.firingEnabled = true;
		}
	}

	@Override
	protected final void updateState() {
		super.updateState();
		// readyToFire is cleared while a scale animation runs and set back by its end listener, so
		// each finish starts the next one on the following update. The listener is reattached
		// every time, and since the flag starts true, pulsing begins before the turret is shown.
		if (this.readyToFire) {
			Animator
					.getInstance()
					.animateScale(this.turretSprite, MotionPresets.turretDurations, MotionPresets.turretScales);
			this.turretSprite.setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener() {
				@Override
				public final void onAnimationEnd() {
					ShooterEnemy.this.readyToFire = true;
				}
			});
			this.readyToFire = false;
		}
		// exhausted makes the hiding run once.
		if (!this.exhausted && this.animation.isFinished()) {
			this.exhausted = true;
			this.turretSprite.setVisible(false);
		}
	}

	@Override
	protected final void createAnimations() {
		this.attackPattern = new HitEffect();
		this.offsetX = 78f;
		this.offsetY = 73f;
	}

	@Override
	protected final void initMovement() {
		this.weaponData = new GunfireEffect();
		this.speedX = 0f;
		this.speedY = 0f;
	}

	@Override
	public final void loadAnimations() {
		this.idleAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(1));
		this.walkAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(2));
		this.attackAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(3));
		this.hitAnim = new FrameAnimation(
				TextureLibrary
						.getSprites("", "",
								"", "", ""),
				new AnimationId(7),
				new int[] { 3, 3, 3, 3, 3 });
		this.hitAnim.setListener(new AnimationListener() {
			@Override
			public final void onFinish() {
				ShooterEnemy.this.state = 4;
				ShooterEnemy.this.resumeState = 4;
				ShooterEnemy.this.currentAnim.id = ShooterEnemy.this.state;
				ShooterEnemy.this.sprite.setAnimation(ShooterEnemy.this.currentAnim);
			}
		});
		this.deathAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(4));
		this.recoverAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(6),
				new int[] { 2 });
		this.recoverAnim.setListener(new AnimationListener() {
			@Override
			public final void onFinish() {
				ShooterEnemy.this.state = ShooterEnemy.this.resumeState;
				ShooterEnemy.this.currentAnim.id = ShooterEnemy.this.queuedAnim.id;
				ShooterEnemy.this.sprite.setAnimation(ShooterEnemy.this.currentAnim);
				ShooterEnemy.this.frozen = false;
			}
		});
	}

	@Override
	protected final void initPosition() {
		this.animation = new WaveOfSix();
		// The 90 ticks are split across the effect's frames by integer division.
		this.animation.setDuration(90);
		this.hitboxWidth = 73f;
		this.hitboxHeight = 89f;
		this.enemyCount++;
		this.enemyId = this.enemyCount;
	}

	@Override
	public final void initStats() {
		this.attackCost = 15;
		// The product is truncated: a difficultyScale of 1.3 gives 650 hp. Math.random() times 4
		// truncates to 0 to 3, so totalShots is 2 to 5.
		this.hp = (int) (500.0F * this.difficultyScale);
		this.fireInterval = 75;
		this.totalShots = (int) (Math.random() * 4.0) + 2;
		this.goldReward = 200;
		this.fired = false;
		this.exhausted = false;
		this.readyToFire = true;
		this.firingEnabled = true;
	}

	@Override
	public final void fireAttack() {
		if (GameConfig.debug) {
			Logger
					.debug("enemy71 do attack");
		}
		// playAt is ignored while the effect is still playing. Blood drops by attackCost (15) and
		// the bar is redrawn only when not invincible; the sound plays either way.
		this.attackPattern
				.playAt(this.sprite.getLeft(), this.sprite.getTop(),
						this.offsetX, this.offsetY, this.lane.scale);
		if (!GameConfig.invincible) {
			GameConfig.blood -= this.attackCost;
			BattleUi.getInstance().updateBloodBar();
			final boolean causeBleed = Dice.roll();
			if (causeBleed) {
				GameEffects.spawnBlood();
			}
		}
		SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
	}
}
