/*
 * Configures one boss enemy through BossBase's hooks. It creates a HitEffect attack and a
 * GunfireEffect weapon, loads six body clips, and sets a WaveOfSeven effect, its stats and three
 * lane-scaled rectangles for head, body and miss. Two clip listeners drive the state: finishing
 * the hit clip moves to state 4, and finishing the recovery clip restores resumeState and the
 * queued clip and unfreezes the enemy. Its attack starts the trail wave effect and plays a call
 * sound; nothing in it lowers the player's blood.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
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
		// The clip has five frames, each given 3 in the duration array, so the array length
		// matches the five sprite names.
		this.hitAnim = new FrameAnimation(
				TextureLibrary
						.getSprites("", "",
								"", "", ""),
				new AnimationId(7),
				new int[] { 3, 3, 3, 3, 3 });
		this.hitAnim.setListener(new AnimationListener() {
			@Override
			public final void onFinish() {
				// State and resumeState are both set to 4, so a recovery clip that finishes later
				// also returns to 4. The state number is reused as the clip id, and 4 is
				// deathAnim's id.
				ArmoredEnemy.this.state = 4;
				ArmoredEnemy.this.resumeState = 4;
				ArmoredEnemy.this.currentAnim.id = ArmoredEnemy.this.state;
				ArmoredEnemy.this.sprite.setAnimation(ArmoredEnemy.this.currentAnim);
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
				// Restores the state saved before the interruption, shows the queued clip, then
				// clears frozen.
				ArmoredEnemy.this.state = ArmoredEnemy.this.resumeState;
				ArmoredEnemy.this.currentAnim.id = ArmoredEnemy.this.queuedAnim.id;
				ArmoredEnemy.this.sprite.setAnimation(ArmoredEnemy.this.currentAnim);
				ArmoredEnemy.this.frozen = false;
			}
		});
	}

	@Override
	protected final void initPosition() {
		this.animation = new WaveOfSeven();
		// setDuration splits the 126 ticks across the effect's frames by integer division.
		this.animation.setDuration(126);
		this.hitboxWidth = 73f;
		this.hitboxHeight = 138f;
		this.enemyCount++;
		this.enemyId = this.enemyCount;
	}

	@Override
	public final void initStats() {
		this.attackCost = 50;
		this.hp = 100;
		this.fireInterval = 75;
		this.totalShots = 1;
		this.goldReward = 30;
	}

	@Override
	public final void updateBodyZone() {
		// Offsets are sprite pixels times lane.scale, and y grows upward, so bottom is top minus
		// the height. At scale 0.5 the body spans sprite left + 46 to + 95, and from 47 to 107
		// below the top.
		this.bodyZone.left = this.sprite.getLeft() + 92f
				* this.lane.scale;
		this.bodyZone.right = this.bodyZone.left + 98f
				* this.lane.scale;
		this.bodyZone.top = this.sprite.getTop() - 94f
				* this.lane.scale;
		this.bodyZone.bottom = this.bodyZone.top - 120f
				* this.lane.scale;
	}

	@Override
	protected final void updateMissZone() {
		this.missZone.left = this.sprite.getLeft() + 142f
				* this.lane.scale;
		this.missZone.right = this.missZone.left + 23f
				* this.lane.scale;
		this.missZone.top = this.sprite.getTop() - 186f
				* this.lane.scale;
		this.missZone.bottom = this.missZone.top - 33f
				* this.lane.scale;
	}

	@Override
	public final void updateHeadZone() {
		this.headZone.left = this.sprite.getLeft() + 104f
				* this.lane.scale;
		this.headZone.right = this.headZone.left + 34f
				* this.lane.scale;
		this.headZone.top = this.sprite.getTop() - 50f
				* this.lane.scale;
		this.headZone.bottom = this.headZone.top - 44f
				* this.lane.scale;
	}

	@Override
	public final void fireAttack() {
		if (GameConfig.debug) {
			Logger.debug("");
		}
		TrailWaveEffect.start();
		SoundEffects.playSound(SoundEffects.enemyCallSoundId);
	}
}
