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
	public abstract void applyDifficulty(Lane lane);

	protected abstract void createAnimations();

	protected abstract void initMovement();

	protected abstract void updateArmorBounds();

	protected abstract void updateHeadBounds();

	protected abstract void updateCoreBounds();

	public AttackEffect attackPattern;
	public Lane difficulty;
	public Rect armorBounds = new Rect();
	public Rect headBounds = new Rect();
	public Rect coreBounds = new Rect();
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

	public DamageableEnemy() {
		this.createAnimations();
		this.initMovement();
		this.flying = false;
		this.body = new AnimatedSprite(new FrameAnimation[] {
				this.idleAnim, this.walkAnim, this.attackAnim, this.hitAnim,
				this.deathAnim, this.recoverAnim });
		this.root.addChild(this.body);
		this.root.addChild(this.weaponData.frameSprite);
		this.root.addChild(this.mover.frontNode);
		this.root.addChild(this.attackPattern.frameSprite);
	}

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
			this.recoverFrames++;
			if (this.recoverFrames >= 5) {
				this.recovering = false;
			}
		}
	}

	@Override
	public final boolean onTouchHit(final float x, final float y) {
		int hitState;
		if ((this.difficulty.index == 0)
				&& (this.state == 1)) {
			return false;
		} else {
			if (this.state == 2) {
				return false;
			} else {
				this.updateHeadBounds();
				this.updateArmorBounds();
				this.updateCoreBounds();
				if (this.coreBounds.contains(x, y)) {
					hitState = -1;
				} else if (this.armorBounds.contains(x, y)) {
					AttackManager.getInstance()
							.attach(this);
					hitState = 1;
					PlayerProfile.headShots++;
					GameConfig.headshotBonus += this.reward / 5;
					HeadshotIndicator.show(x, y);
					AchievementManager.onHeadshot();
					AscensionManager.getInstance()
							.tryAddBonus();
				} else if (this.headBounds.contains(x, y)) {
					AttackManager.getInstance()
							.attach(this);
					hitState = 2;
					AscensionManager.getInstance()
							.tryAddBonus();
				} else {
					hitState = -1;
				}
			}
		}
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
			GameConfig.money += this.reward * 2;
		} else {
			GameConfig.money += this.reward;
		}
		GameConfig.score += this.reward * 2;
		float battleUiWaveLevel = 1.0F
				- (1.0F * GameConfig.enemiesLeft / GameConfig.enemyTotal);
		BattleUi.getInstance().setWaveLevel(battleUiWaveLevel);
		this.removable = true;
		this.stopActions();
		this.stopAnimations();
	}

	public abstract boolean onHit(float x, float y, int hitState);
}
