/*
 * Base for flying enemies that move on a damped spring toward queued waypoints and fire paired
 * bullets. The constructor calls the subclass hooks initSprites, initPhysics and initPoints, then
 * registers a per-tick listener that runs updateMovement except in state 8. addWaypoint queues
 * points under pathLock, and updateMovement consumes them, recycling Vector2 objects through
 * pointPool. updateState dispatches updateApproach (1), updateRetreat (2), firing (3), updateFade
 * (4) and a wait for the effect (5). Touches become sprite pixels tested against three weak
 * points; both death paths pay the reward and remove the last bullets and the path point.
 */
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
import com.solbelor.strikeforce.boss.projectile.Projectile;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.catalog.Inventory;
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
		// These subclass hooks run before the subclass's own field initializers. initSprites must
		// assign sprite and animation, which the next lines dereference.
		this.initSprites();
		this.initPhysics();
		this.pathLock = new Object();
		this.pathQueue = new ArrayList<Vector2>();
		this.pointPool = new ObjectStack<Vector2>();
		this.updater.addChild(this.sprite);
		this.updater.addChild(this.animation.timer);
		this.updater.addChild(this.animation.frameSprite);
		this.bombLayer = this.updater.createChild();
		this.initPoints();
		this.updater.addUpdateListener(new UpdateListener() {
			@Override
			public final void onUpdate() {
				// In state 8 the position is left where it was.
				if (BaseEnemy.this.state == 8) {
					return;
				}
				// updateState runs from Enemy's own listener, while ticking.
				BaseEnemy.this.updateMovement();
			}
		});
		// Starts at (-100, -100) until a waypoint pulls it in.
		this.targetX = -100f;
		this.targetY = -100f;
		this.updater.setPosition(this.targetX, this.targetY);
		this.updater.setVisible(true);
		this.sprite.setVisible(true);
		this.animation.timer.setVisible(false);
	}

	public Vector2 hitPoint;
	public RayCaster[] weakPoints;
	public ArrayList<Vector2> pathQueue;
	public Object pathLock;
	public ObjectStack<Vector2> pointPool;
	public Vector3 pathPoint;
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
	public float[][] weakPointCoords;
	public float[][] weakPointOutlines;
	public Node bombLayer;
	// The ids of the two bullets of the last volley, left and right.
	public int leftBulletId = -1;
	public int rightBulletId = -1;
	public ArrayList<Projectile> bombs;

	/**
	 * Reuses a pooled vector and creates one only when the pool is empty.
	 */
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
			// Heading uses last tick's horizontal velocity against a fixed 30 and is clamped to
			// ±35 degrees. With velocity capped at 24 the raw angle peaks near 38.7 degrees, so
			// the clamp only applies above about 21.
			this.headingAngle = Math.atan2(this.velocityX, 30.0) * 180.0
					/ Math.PI;
			if (Math.abs(this.headingAngle) > 35.0) {
				if (this.headingAngle > 0.0) {
					this.headingAngle = 35.0;
				} else {
					this.headingAngle = -35.0;
				}
			}
			final float goalX = targetPoint.x;
			final float goalY = targetPoint.y;
			// Moves by the old velocity first, then adds 0.008 of the remaining gap. A point 100
			// units away adds 0.8 per tick; the sum is capped at ±24, and 8 percent friction is
			// taken off while damping is on.
			this.targetX += this.velocityX;
			this.targetY += this.velocityY;
			final float pullX = goalX - this.targetX;
			final float pullY = goalY - this.targetY;
			this.velocityX += pullX * this.springStiffness;
			this.velocityY += pullY * this.springStiffness;
			this.velocityX = clampVelocity(this.velocityX);
			this.velocityY = clampVelocity(this.velocityY);
			if (this.dampingEnabled) {
				this.velocityX += -this.velocityX * this.friction;
				this.velocityY += -this.velocityY * this.friction;
			}
			this.updater.setPosition(this.targetX, this.targetY);
			this.updater.setRotation(-(float) this.headingAngle);
			// A point is removed only while another remains, so the last waypoint stays as a
			// resting target. The lock keeps the queue consistent with addWaypoint.
			if (this.reachedTarget(targetPoint.x, targetPoint.y)) {
				synchronized (this.pathLock) {
					if (this.pathQueue.size() > 1) {
						final Vector2 removedPoint = this.pathQueue.remove(0);
						this.pendingTargets--;
						this.pointPool.push(removedPoint);
					}
				}
			}
			// Damping turns off only near the final point: at most one pending target, speed
			// squared at most 40 (about 6.3 units per tick) and squared distance at most 10.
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
		// withinRadius compares squared distance with the value as given, so 20 here means within
		// about 4.47 units.
		return this.withinRadius(targetX, targetY, 20.0F);
	}

	// Compares the squared distance against the given limit.
	private boolean withinRadius(final float targetX, final float targetY,
			final float radius) {
		return (((this.targetX - targetX) * (this.targetX - targetX)) + ((this.targetY - targetY) * (this.targetY - targetY))) <= radius;
	}

	/**
	 * Queues two points: first a lift point at the current x and the drop's y, then the drop
	 * itself, so the enemy moves vertically before sideways. pendingTargets counts both.
	 */
	public final void addWaypoint(final float dropX, final float dropY) {
		synchronized (this.pathLock) {
			Vector2 liftPoint = this.obtainPoint();
			liftPoint.set(this.updater.getX(), dropY);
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
		// Touch offset from the sprite center, divided by scale to get unscaled sprite pixels.
		this.hitPoint.x = (x - this.sprite.getCenterX()) / this.scale;
		this.hitPoint.y = (y - this.sprite.getCenterY()) / this.scale;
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
		// Moves the origin from the center to a corner, so weakPoints are tested in corner-based
		// sprite pixels. The loop expects initPoints to have filled all three slots.
		this.hitPoint.x += this.sprite.getWidth() / this.scale / 2;
		this.hitPoint.y += this.sprite.getHeight() / this.scale / 2;
		for (int i = 0; i < 3; i++) {
			if (this.weakPoints[i].contains(this.hitPoint.x, this.hitPoint.y)) {
				if (GameConfig.debug) {
					Log.e("xxx", "hit Robot");
				}
				// Only the first weak point hit counts, so one touch deals one weapon's damage.
				// Reaching 0 hp goes straight to onDestroyed.
				final int damageDone = WeaponStats
						.damage(Inventory.weaponInHand);
				this.hp -= damageDone;
				AttackManager.getInstance().lockOn(
						this);
				if (this.hp <= 0) {
					onDestroyed();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void reset() {
		super.reset();
		this.dampingEnabled = true;
		this.animation.rewind();
	}

	@Override
	protected final void updateState() {
		switch (this.state) {
		case 1:
			this.updateApproach();
			return;
		case 2:
			this.updateRetreat();
			return;
		case 3:
			if (!this.frozen) {
				// Each volley fires two bullets at the sprite's bottom, 30 pixels in from either
				// edge. The stored ids are overwritten, so only the latest pair is tracked for
				// removal.
				if (this.shotsFired < this.totalShots) {
					this.fireTimer++;
					if (this.fireTimer >= this.fireInterval) {
						this.fireAttack();
						this.leftBulletId = BulletManager.getInstance()
								.fire(
										this.sprite
												.getLeft() + 30.0f,
										this.sprite.getBottom(),
										130.0f);
						this.rightBulletId = BulletManager.getInstance()
								.fire(
										this.sprite
												.getRight() - 30.0f,
										this.sprite.getBottom(),
										130.0f);
						this.fireTimer = 0;
						this.shotsFired++;
					}
				}
				// After the last shot, idleTimer counts to idleLimit by exact match. Then a
				// waypoint back to spawnPoint is queued and state 2 starts the retreat.
				if (this.shotsFired == this.totalShots) {
					this.idleTimer++;
					if (this.idleTimer == this.idleLimit) {
						this.addWaypoint(
								this.spawnPoint.x,
								this.spawnPoint.y);
						this.state = 2;
					}
				}
			}
			return;
		case 4:
			this.updateFade();
			break;
		case 5:
			if (this.animation.isFinished()) {
				this.state = 3;
				this.resumeState = 3;
				// Set two ticks short of the interval, so the first volley comes on the second
				// tick in state 3. With an interval of 75 the timer goes 73, 74, 75 and fires.
				this.fireTimer = this.fireInterval - 2;
				this.shotsFired = 0;
				this.activated = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onKilled() {
		// The reward doubles while doubleCashActive, and score always gains twice the reward. The
		// wave bar shows the share killed: 3 of 10 left gives 1 - 0.3 = 0.7.
		this.state = 7;
		this.dead = true;
		this.stopActions();
		GameConfig.enemiesLeft--;
		PlayerProfile.killedEnemies++;
		if (AscensionManager.doubleCashActive) {
			GameConfig.money += this.goldReward * 2;
		} else {
			GameConfig.money += this.goldReward;
		}
		GameConfig.score += this.goldReward * 2;
		float battleUiWaveLevel = 1.0F
				- (1.0F * GameConfig.enemiesLeft / GameConfig.enemiesTotal);
		BattleUi.getInstance().setWaveLevel(battleUiWaveLevel);
		BulletManager.getInstance().removeById(this.leftBulletId);
		BulletManager.getInstance().removeById(this.rightBulletId);
		PathManager.getInstance().returnPathPoint(this.pathPoint);
		this.finished = true;
	}

	@Override
	public final void onDestroyed() {
		// Same payout as onKilled, reached from onTouchHit when hp drops to 0. It also hides the
		// effect and the bomb layer and plays the bomb sound.
		this.state = 7;
		this.dead = true;
		this.stopActions();
		PlayerProfile.killedEnemies++;
		if (AscensionManager.doubleCashActive) {
			GameConfig.money += this.goldReward * 2;
		} else {
			GameConfig.money += this.goldReward;
		}
		GameConfig.score += this.goldReward * 2;
		GameConfig.enemiesLeft--;
		this.animation.frameSprite.setVisible(false);
		this.animation.timer.setVisible(false);
		this.bombLayer.setVisible(false);
		SoundEffects.playSound(SoundEffects.airstrikeBombSoundId);
		float battleUiWaveLevel = 1.0F
				- (1.0F * GameConfig.enemiesLeft / GameConfig.enemiesTotal);
		BattleUi.getInstance().setWaveLevel(battleUiWaveLevel);
		BulletManager.getInstance().removeById(this.leftBulletId);
		BulletManager.getInstance().removeById(this.rightBulletId);
		PathManager.getInstance().returnPathPoint(this.pathPoint);
		this.finished = true;
	}
}
