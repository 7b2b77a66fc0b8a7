/*
 * Base for ground enemies that are hit by touches inside three lane-scaled rectangles. The
 * constructor runs createAnimations, initMovement and loadAnimations in that order. It then wraps
 * the six clips in one AnimatedSprite and hangs the weapon, wave and attack effects' sprites and
 * timers on the updater, so attackPattern, weaponData and animation must be set by then.
 * onTouchHit sorts a touch into miss, head or body and hands it to onHit. A recovery window pauses
 * state updates, and onKilled pays the reward.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.achievement.AchievementManager;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.boss.effect.AttackEffect;
import com.solbelor.strikeforce.boss.effect.HeadshotIndicator;
import com.solbelor.strikeforce.boss.effect.WeaponEffect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.wave.Lane;

public abstract class DamageableEnemy extends Enemy {
	public abstract void joinLane(Lane lane);

	protected abstract void createAnimations();

	/**
	 * Builds the six body clips (idleAnim to recoverAnim) that the constructor puts in the sprite.
	 */
	public abstract void loadAnimations();

	protected abstract void initMovement();

	protected abstract void updateHeadZone();

	protected abstract void updateBodyZone();

	protected abstract void updateMissZone();

	public AttackEffect attackPattern;
	public Lane lane;
	public Rect headZone = new Rect();
	public Rect bodyZone = new Rect();
	public Rect missZone = new Rect();
	public FrameAnimation idleAnim;
	public FrameAnimation walkAnim;
	public FrameAnimation attackAnim;
	public FrameAnimation hitAnim;
	public FrameAnimation deathAnim;
	public WeaponEffect weaponData;
	public float speedX;
	public float speedY;
	public FrameAnimation recoverAnim;
	protected boolean recovering = false;
	protected int recoverFrames = 0;
	public float offsetX;
	public float offsetY;
	// The size of the body in sprite pixels.
	public float hitboxWidth;
	public float hitboxHeight;

	public DamageableEnemy() {
		this.createAnimations();
		this.initMovement();
		this.flying = false;
		this.loadAnimations();
		this.sprite = new AnimatedSprite(new FrameAnimation[] {
				this.idleAnim, this.walkAnim, this.attackAnim, this.hitAnim,
				this.deathAnim, this.recoverAnim });
		this.updater.addChild(this.sprite);
		this.updater.addChild(this.weaponData.frameSprite);
		this.updater.addChild(this.animation.frameSprite);
		this.updater.addChild(this.attackPattern.frameSprite);
		this.updater.addChild(this.weaponData.timer);
		this.updater.addChild(this.animation.timer);
		this.updater.addChild(this.attackPattern.timer);
	}

	/**
	 * Has no effect while already recovering, so the window is not extended.
	 */
	public final void startRecovery() {
		if (!this.recovering) {
			this.recovering = true;
			this.recoverFrames = 0;
		}
	}

	@Override
	protected void updateState() {
		if (!this.recovering) {
			super.updateState();
		} else {
			// Skips the inherited update for five ticks: the counter reaches 5 on the fifth tick,
			// which clears recovering, and the sixth tick updates normally.
			this.recoverFrames++;
			if (this.recoverFrames >= 5) {
				this.recovering = false;
			}
		}
	}

	@Override
	public final boolean onTouchHit(final float x, final float y) {
		int hitState;
		// Touches are ignored in lane 0 while in state 1, and in state 2 on any lane; onHit is not
		// called then.
		if ((this.lane.index == 0)
				&& (this.state == 1)) {
			return false;
		} else {
			if (this.state == 2) {
				return false;
			} else {
				// Zones are recomputed from the current sprite position. The miss zone is tested
				// first, so it wins over any head or body zone it overlaps.
				this.updateBodyZone();
				this.updateHeadZone();
				this.updateMissZone();
				if (this.missZone.contains(x, y)) {
					hitState = -1;
				} else if (this.headZone.contains(x, y)) {
					AttackManager.getInstance()
							.lockOn(this);
					hitState = 1;
					PlayerProfile.headShots++;
					// Integer division: a reward of 200 adds 40, and a reward of 30 adds 6.
					GameConfig.bonusCash += this.goldReward / 5;
					HeadshotIndicator.show(x, y);
					AchievementManager.onHeadshot();
					AscensionManager.getInstance()
							.tryAddBonus();
				} else if (this.bodyZone.contains(x, y)) {
					AttackManager.getInstance()
							.lockOn(this);
					hitState = 2;
					AscensionManager.getInstance()
							.tryAddBonus();
				} else {
					hitState = -1;
				}
			}
		}
		// Misses also reach onHit, with -1; only head (1) and body (2) return true.
		this.onHit(x, y, hitState);
		return hitState != -1;
	}

	public final void stopAnimations() {
		this.weaponData.timer.setVisible(false);
		this.attackPattern.timer.setVisible(false);
	}

	@Override
	public final void onKilled() {
		GameConfig.enemiesLeft--;
		PlayerProfile.killedEnemies++;
		if (AscensionManager.doubleCashActive) {
			GameConfig.money += this.goldReward * 2;
		} else {
			GameConfig.money += this.goldReward;
		}
		GameConfig.score += this.goldReward * 2;
		// The 1.0F factor forces float division; 4 of 20 left gives 0.8.
		float battleUiWaveLevel = 1.0F
				- (1.0F * GameConfig.enemiesLeft / GameConfig.enemiesTotal);
		BattleUi.getInstance().setWaveLevel(battleUiWaveLevel);
		this.finished = true;
		this.stopActions();
		this.stopAnimations();
	}

	public abstract boolean onHit(float x, float y, int hitState);
}
