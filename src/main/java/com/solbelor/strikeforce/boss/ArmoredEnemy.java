package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.anim.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.boss.effect.GunfireEffect;
import com.solbelor.strikeforce.boss.effect.HitEffect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.effect.TrailWaveEffect;

public final class ArmoredEnemy extends BossBase {
	@Override
	protected final void createAnimations() {
		this.attackPattern = new HitEffect();
		this.offsetX = 74f;
		this.offsetY = 81f;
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
				ArmoredEnemy.this.state = 4;
				ArmoredEnemy.this.savedState = 4;
				ArmoredEnemy.this.animationState.index = ArmoredEnemy.this.state;
				ArmoredEnemy.this.body.setAnimationState(ArmoredEnemy.this.animationState);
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
				ArmoredEnemy.this.state = ArmoredEnemy.this.savedState;
				ArmoredEnemy.this.animationState.index = ArmoredEnemy.this.savedAnimationState.index;
				ArmoredEnemy.this.body.setAnimationState(ArmoredEnemy.this.animationState);
				ArmoredEnemy.this.hurt = false;
			}
		});
	}

	@Override
	protected final void initLayout() {
		this.mover = new WaveOfSeven();
		this.mover.setLength(126);
		this.bodyWidth = 73f;
		this.bodyHeight = 138f;
		this.spawnCount++;
		this.spawnId = this.spawnCount;
	}

	@Override
	public final void initStats() {
		this.damage = 50;
		this.hitPoints = 100;
		this.firePeriod = 75;
		this.shotCount = 1;
		this.reward = 30;
	}

	@Override
	public final void updateHeadBounds() {
		this.headBounds.left = this.body.getLeft() + 92f
				* this.difficulty.scale;
		this.headBounds.right = this.headBounds.left + 98f
				* this.difficulty.scale;
		this.headBounds.top = this.body.getTop() - 94f
				* this.difficulty.scale;
		this.headBounds.bottom = this.headBounds.top - 120f
				* this.difficulty.scale;
	}

	@Override
	protected final void updateCoreBounds() {
		this.coreBounds.left = this.body.getLeft() + 142f
				* this.difficulty.scale;
		this.coreBounds.right = this.coreBounds.left + 23f
				* this.difficulty.scale;
		this.coreBounds.top = this.body.getTop() - 186f
				* this.difficulty.scale;
		this.coreBounds.bottom = this.coreBounds.top - 33f
				* this.difficulty.scale;
	}

	@Override
	public final void updateArmorBounds() {
		this.armorBounds.left = this.body.getLeft() + 104f
				* this.difficulty.scale;
		this.armorBounds.right = this.armorBounds.left + 34f
				* this.difficulty.scale;
		this.armorBounds.top = this.body.getTop() - 50f
				* this.difficulty.scale;
		this.armorBounds.bottom = this.armorBounds.top - 44f
				* this.difficulty.scale;
	}

	@Override
	public final void performAttack() {
		if (GameConfig.debug) {
			Logger.debug("");
		}
		TrailWaveEffect.start();
		SoundEffects.playSound(SoundEffects.enemyCallSoundId);
	}
}
