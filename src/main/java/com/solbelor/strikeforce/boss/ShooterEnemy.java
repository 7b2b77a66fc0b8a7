package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.anim.Animator;
import com.solbelor.glengine3d.core.anim.AnimationListener;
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
		Sprite turretSprite = this.turretSprite = new Sprite(
				TextureLibrary.getSprites(""));
		this.root.addChild(turretSprite);
		turretSprite.setVisible(false);
	}

	protected boolean fired = false;
	protected boolean exhausted = false;
	@SuppressWarnings("unused")
	public boolean firingEnabled = true;
	private Sprite turretSprite;
	public boolean readyToFire = true;

	@Override
	protected final void updateCoreBounds() {
		this.coreBounds.left = this.body.getLeft() + 122f
				* this.difficulty.scale;
		this.coreBounds.right = this.coreBounds.left + 28f
				* this.difficulty.scale;
		this.coreBounds.top = this.body.getTop() - 138f
				* this.difficulty.scale;
		this.coreBounds.bottom = this.coreBounds.top - 92f
				* this.difficulty.scale;
	}

	@Override
	public final void updateArmorBounds() {
		this.armorBounds.left = this.body.getLeft() + 110f
				* this.difficulty.scale;
		this.armorBounds.right = this.armorBounds.left + 30f
				* this.difficulty.scale;
		this.armorBounds.top = this.body.getTop();
		this.armorBounds.bottom = this.armorBounds.top - 40f
				* this.difficulty.scale;
	}

	@Override
	public final void updateHeadBounds() {
		this.headBounds.left = this.body.getLeft() + 103f
				* this.difficulty.scale;
		this.headBounds.right = this.headBounds.left + 70f
				* this.difficulty.scale;
		this.headBounds.top = this.body.getTop() - 40f
				* this.difficulty.scale;
		this.headBounds.bottom = this.headBounds.top - 190f
				* this.difficulty.scale;
	}

	@Override
	protected final void activateTurret() {
		super.activateTurret();
		if (!this.fired && this.mover.ready) {
			this.fired = true;
			this.turretSprite
					.setPosition(this.body.getLeft() + 65f
							* this.difficulty
									.scale,
							this.body.getTop() + 13f
									* this.difficulty
											.scale);
			this.turretSprite.setVisible(true);
			this.readyToFire = true;
			this.firingEnabled = true;
		}
	}

	@Override
	protected final void updateState() {
		super.updateState();
		if (this.readyToFire) {
			Animator
					.getInstance()
					.play(this.turretSprite, MotionPresets.turretMotion, MotionPresets.turretSpeed);
			this.turretSprite.setAnimatorListener(new AnimationListener() {
				@Override
				public final void onFinish() {
					ShooterEnemy.this.readyToFire = true;
				}
			});
			this.readyToFire = false;
		}
		if (!this.exhausted && this.mover.isFinished()) {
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
		this.hitAnim.setAnimationListener(new AnimationListener() {
			@Override
			public final void onFinish() {
				ShooterEnemy.this.state = 4;
				ShooterEnemy.this.savedState = 4;
				ShooterEnemy.this.animationState.index = ShooterEnemy.this.state;
				ShooterEnemy.this.body.setAnimationState(ShooterEnemy.this.animationState);
			}
		});
		this.deathAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(4));
		this.recoverAnim = new FrameAnimation(
				TextureLibrary.getSprites(new String[] {}),
				new AnimationId(6),
				new int[] { 2 });
		this.recoverAnim.setAnimationListener(new AnimationListener() {
			@Override
			public final void onFinish() {
				ShooterEnemy.this.state = ShooterEnemy.this.savedState;
				ShooterEnemy.this.animationState.index = ShooterEnemy.this.savedAnimationState.index;
				ShooterEnemy.this.body.setAnimationState(ShooterEnemy.this.animationState);
				ShooterEnemy.this.hurt = false;
			}
		});
	}

	@Override
	protected final void initLayout() {
		this.mover = new WaveOfSix();
		this.mover.setLength(90);
		this.bodyWidth = 73f;
		this.bodyHeight = 89f;
		this.spawnCount++;
		this.spawnId = this.spawnCount;
	}

	@Override
	public final void initStats() {
		this.damage = 15;
		this.hitPoints = (int) (500.0F * this.hitPointFactor);
		this.firePeriod = 75;
		this.shotCount = (int) (Math.random() * 4.0) + 2;
		this.reward = 200;
		this.fired = false;
		this.exhausted = false;
		this.readyToFire = true;
		this.firingEnabled = true;
	}

	@Override
	public final void performAttack() {
		if (GameConfig.debug) {
			Logger
					.debug("enemy71 do attack");
		}
		this.attackPattern
				.playAt(this.body.getLeft(), this.body.getTop(),
						this.offsetX, this.offsetY, this.difficulty.scale);
		if (!GameConfig.invincible) {
			GameConfig.playerHealth -= this.damage;
			BattleUi.getInstance().updateBloodBar();
			final boolean causeBleed = Dice.roll();
			if (causeBleed) {
				GameEffects.spawnBlood();
			}
		}
		SoundEffects.playSound(SoundEffects.enemyAttackSoundId);
	}
}
