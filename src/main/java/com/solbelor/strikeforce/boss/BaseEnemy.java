package com.solbelor.strikeforce.boss;

import android.util.Log;

import java.util.ArrayList;

import junit.framework.Assert;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.math.geometry.Vector3;
import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.glengine3d.util.ObjectStack;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.attack.RayCaster;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.boss.effect.AttackEffect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.player.stats.PlayerStats;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.util.WeaponStats;

public abstract class BaseEnemy extends Enemy {
	public abstract void initPhysics();

	public abstract void initPoints();

	public abstract void initSprites();

	public BaseEnemy() {
		this.flying = true;
		this.hitPoint = new Vector2();
		this.weakPoints = new RayCaster[3];
		this.initSprites();
		this.initPhysics();
		this.pathLock = new Object();
		this.pathQueue = new ArrayList<Vector2>();
		this.pointPool = new ObjectStack<Vector2>();
		this.root.addChild(this.body);
		this.root.addChild(this.mover.backNode);
		this.root.addChild(this.mover.frontNode);
		this.healthBar = this.root.createChild();
		this.initPoints();
		this.root.setOnUpdateListener(new UpdateListener() {
			@Override
			public final void onUpdate() {
				if (BaseEnemy.this.state == 8) {
					return;
				}
				BaseEnemy.this.updateMovement();
				if (BaseEnemy.this.active) {
					BaseEnemy.this.updateState();
				}
			}
		});
		this.targetX = -100f;
		this.targetY = -100f;
		this.root.setTranslation(this.targetX, this.targetY);
		this.root.setVisible(true);
		this.body.setVisible(true);
		this.mover.backNode.setVisible(false);
	}

	public Vector2 hitPoint;
	public RayCaster[] weakPoints;
	public ArrayList<Vector2> pathQueue;
	public Object pathLock;
	public ObjectStack<Vector2> pointPool;
	public Vector3 explosionEffect;
	public float targetX;
	public float targetY;
	public double headingAngle;
	public Vector2 referencePoint;
	public Vector2 spawnPoint;
	public float velocityX;
	public float velocityY;
	public float friction = 0.08f;
	public float springStiffness = 0.008f;
	public boolean dampingEnabled = true;
	public int pendingTargets = 0;
	public float[][] frameVertices;
	public float[][] frameTexCoords;
	public Node healthBar;
	public ArrayList<AttackEffect> pathNodes;

	private Vector2 obtainPoint() {
		if (this.pointPool.isEmpty()) {
			this.pointPool.push(new Vector2());
		}
		return this.pointPool.pop();
	}

	// Springs the position toward the first queued waypoint.
	public final void updateMovement() {
		if (this.pathQueue.size() > 0) {
			final Vector2 targetPoint = this.pathQueue.get(0);
			this.headingAngle = Math.atan2(this.velocityX, 30.0) * 180.0
					/ Math.PI;
			if (Math.abs(this.headingAngle) > 35.0) {
				if (this.headingAngle > 0.0) {
					this.headingAngle = 35.0;
				} else {
					this.headingAngle = -35.0;
				}
			}
			final float forceAx = targetPoint.x;
			final float forceAy = targetPoint.y;
			this.targetX += this.velocityX;
			this.targetY += this.velocityY;
			final float forceBx = forceAx - this.targetX;
			final float forceBy = forceAy - this.targetY;
			this.velocityX += forceBx * this.springStiffness;
			this.velocityY += forceBy * this.springStiffness;
			this.velocityX = clampVelocity(this.velocityX);
			this.velocityY = clampVelocity(this.velocityY);
			if (this.dampingEnabled) {
				this.velocityX += -this.velocityX * this.friction;
				this.velocityY += -this.velocityY * this.friction;
			}
			this.root.setTranslation(this.targetX, this.targetY);
			this.root.setRotation(-(float) this.headingAngle);
			if (this.reachedTarget(targetPoint.x, targetPoint.y)) {
				synchronized (this.pathLock) {
					if (this.pathQueue.size() > 1) {
						final Vector2 removedPoint = this.pathQueue.remove(0);
						this.pendingTargets--;
						this.pointPool.push(removedPoint);
					}
				}
			}
			if ((this.pendingTargets <= 1)
					&& (((this.velocityX * this.velocityX) + (this.velocityY * this.velocityY)) <= 40F)
					&& this.withinRadius(targetPoint.x, targetPoint.y, 10F)) {
				this.dampingEnabled = false;
			} else {
				this.dampingEnabled = true;
			}
		}
	}

	private static float clampVelocity(final float velocity) {
		Assert.assertTrue(true);
		if (Math.abs(velocity) > 24F) {
			if (velocity > 0.0F) {
				return 24F;
			}
			return -24F;
		}
		return velocity;
	}

	public final boolean reachedTarget(final float targetX,
			final float targetY) {
		return this.withinRadius(targetX, targetY, 20.0F);
	}

	// Compares the squared distance against the given limit.
	private boolean withinRadius(final float targetX, final float targetY,
			final float radius) {
		return (((this.targetX - targetX) * (this.targetX - targetX)) + ((this.targetY - targetY) * (this.targetY - targetY))) <= radius;
	}

	public final void addWaypoint(final float dropX, final float dropY) {
		synchronized (this.pathLock) {
			Vector2 liftPoint = this.obtainPoint();
			liftPoint.set(this.root.getLeft(), dropY);
			this.pathQueue.add(liftPoint);
			Vector2 destination = this.obtainPoint();
			destination.set(dropX, dropY);
			this.pathQueue.add(destination);
			this.pendingTargets += 2;
			this.dampingEnabled = true;
		}
	}

	@Override
	public final boolean onTouchHit(final float x, final float y) {
		this.hitPoint.x = (x - this.body.getCenterX()) / this.displayScale;
		this.hitPoint.y = (y - this.body.getCenterY()) / this.displayScale;
		// Rotate the touch point into the sprite's frame.
		Vector2 point = this.hitPoint;
		final float angle = (float) (this.headingAngle * Math.PI / 180.0);
		if (point == null) {
			point = new Vector2();
			point.x = 1.0F;
			point.y = 0.0F;
		}
		final float rotatedX = (float) (point.x * Math.cos(angle) - point.y * Math.sin(angle));
		final float rotatedY = (float) (point.x * Math.sin(angle) + point.y * Math.cos(angle));
		point.x = rotatedX;
		point.y = rotatedY;
		this.hitPoint.x += this.body.getWidth() / this.displayScale / 2;
		this.hitPoint.y += this.body.getHeight() / this.displayScale / 2;
		for (int i = 0; i < 3; i++) {
			if (this.weakPoints[i].hitTest(this.hitPoint.x, this.hitPoint.y)) {
				if (GameConfig.debug) {
					Log.e("xxx", "hit Robot");
				}
				final int damageDone = WeaponStats
						.damage(PlayerStats.currentWeapon);
				this.hitPoints -= damageDone;
				AttackManager.getInstance().attach(
						this);
				if (this.hitPoints <= 0) {
					onDestroyed();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onReset() {
		super.onReset();
		this.dampingEnabled = true;
	}

	@Override
	protected final void updateState() {
		switch (this.state) {
		case 1:
			this.activateTurret();
			return;
		case 2:
			this.updateDropping();
			return;
		case 3:
			if (!this.hurt) {
				if (this.shotsFired < this.shotCount) {
					this.fireTimer++;
					if (this.fireTimer >= this.firePeriod) {
						this.performAttack();
						this.leftBulletId = BulletManager.getInstance()
								.fire(
										this.body
												.getLeft() + 30.0f,
										this.body.getBottom(),
										130.0f);
						this.rightBulletId = BulletManager.getInstance()
								.fire(
										this.body
												.getRight() - 30.0f,
										this.body.getBottom(),
										130.0f);
						this.fireTimer = 0;
						this.shotsFired++;
					}
				}
				if (this.shotsFired == this.shotCount) {
					this.leaveTimer++;
					if (this.leaveTimer == 50) {
						this.addWaypoint(
								this.spawnPoint.x,
								this.spawnPoint.y);
						this.state = 2;
					}
				}
			}
			return;
		case 4:
			this.updateWalking();
			break;
		case 5:
			if (this.mover.isFinished()) {
				this.state = 3;
				this.savedState = 3;
				this.fireTimer = this.firePeriod - 2;
				this.shotsFired = 0;
				this.attacking = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onKilled() {
		this.state = 7;
		this.dying = true;
		this.stopActions();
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
		BulletManager.getInstance().removeById(this.leftBulletId);
		BulletManager.getInstance().removeById(this.rightBulletId);
		PathManager.getInstance().setPathState(this.explosionEffect);
		this.removable = true;
	}

	@Override
	public final void onDestroyed() {
		this.state = 7;
		this.dying = true;
		this.stopActions();
		PlayerProfile.killedEnemies++;
		if (AscensionManager.doubleCashActive) {
			GameConfig.money += this.reward * 2;
		} else {
			GameConfig.money += this.reward;
		}
		GameConfig.score += this.reward * 2;
		GameConfig.enemiesLeft--;
		this.mover.frontNode.setVisible(false);
		this.mover.backNode.setVisible(false);
		this.healthBar.setVisible(false);
		SoundEffects.playSound(SoundEffects.airstrikeBombSoundId);
		float battleUiWaveLevel = 1.0F
				- (1.0F * GameConfig.enemiesLeft / GameConfig.enemyTotal);
		BattleUi.getInstance().setWaveLevel(battleUiWaveLevel);
		BulletManager.getInstance().removeById(this.leftBulletId);
		BulletManager.getInstance().removeById(this.rightBulletId);
		PathManager.getInstance().setPathState(this.explosionEffect);
		this.removable = true;
	}
}
