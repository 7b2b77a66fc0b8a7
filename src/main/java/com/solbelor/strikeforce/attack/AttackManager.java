/*
 * Turns touches into pooled attack effects and, in mode 2, tests them against enemies. handleTouch
 * finds the map trajectory under the touch to get scale, height and clip type, while handleDrag
 * uses the target set by lockOn instead. Both call launch, which takes an attack from the pool for
 * the mode, attaches it to controller and recycles it when it finishes. Kills are reported to the
 * EnemyTracker passed in. getInstance holds one shared manager, and reset discards it.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.util.Rect;
import com.solbelor.strikeforce.pool.AirStrikePool;
import com.solbelor.strikeforce.pool.BulletImpactPool;
import com.solbelor.strikeforce.pool.GroundStrikePool;
import com.solbelor.strikeforce.wave.EnemyTracker;

import java.util.List;

import junit.framework.Assert;

public class AttackManager {
	private static AttackManager instance;
	/**
	 * Static, so shared by every caller; setMode only chooses 1 or 2, while 0 would select the
	 * ground pool in launch.
	 */
	public static int            mode      = 1;

	private ShapeSet             hitShapes;
	private AirStrikePool        airStrikePool;
	private BulletImpactPool     impactPool;
	private GroundStrikePool     groundPool;
	/**
	 * Reused for every launch; after setAnimation it is also the launched attack's state object.
	 */
	private AnimationId       tmpState;
	private EnemyTracker         tracker;

	public Rect                  hitArea;
	public Rect                  hitRect;
	/**
	 * Parent node of every active attack; each is removed again when its completion listener
	 * fires.
	 */
	public Node                  controller;
	public Enemy                 target;
	public boolean               targetLocked = false;
	public float                 range        = 200;
	public float                 maxRange     = 200;

	private AttackManager() {
		this.controller = new Node();
		this.controller.setVisible(true);
		this.hitShapes = new ShapeSet();
		this.airStrikePool = new AirStrikePool();
		this.impactPool = new BulletImpactPool();
		this.groundPool = new GroundStrikePool();
		this.tmpState = new AnimationId(0);

		this.hitArea = new Rect();
		this.hitRect = new Rect();
	}

	public void unlock() {
		this.targetLocked = false;
	}

	public void loadShapes(int mapIndex) {
		this.hitShapes.clear();
		this.hitShapes.load(ResourceLoader.getInstance()
				.getMapData(mapIndex));
	}

	public boolean handleTouch(EnemyTracker enemyTracker, float pointX, float pointY,
			List<Enemy> activeEnemies) {
		// The first trajectory containing the touch wins. Its range becomes the scale, its height
		// the height, and its index becomes the clip type.
		ShapeSet shapeSet = this.hitShapes;
		boolean pressed = false;

		int size = shapeSet.trajectories.size();
		for (int i = 0; i < size; i++) {
			Trajectory inst = shapeSet.trajectories.get(i);
			if (inst.contains(pointX, pointY)) {
				inst.setTarget(pointX, pointY);
				inst.computeRange();
				shapeSet.scale = inst.getRange();
				shapeSet.height = inst.getHeight();
				shapeSet.group = inst.index;
				pressed = true;
				break;
			}
		}

		// Only mode 2 runs hit tests; in mode 1 the attack is launched without touching any enemy.
		if (pressed) {
			int attackType = this.hitShapes.group;
			float attackRange = this.hitShapes.scale;
			this.tracker = enemyTracker;
			this.launch(pointX, pointY, attackRange, mode, attackType);
			if (mode == 2) {
				int enemyCount = activeEnemies.size();

				for (int j = 0; j < enemyCount; j++) {
					Enemy enemy = activeEnemies.get(j);

					if (!enemy.dead) {
						this.checkHit(enemy, this.hitShapes.height, pointX, pointY);
					}
				}

			}
		}

		// False when no trajectory contains the touch, and in that case nothing is launched.
		return pressed;
	}

	public boolean handleDrag(EnemyTracker enemyTracker, float pointX, float pointY,
			List<Enemy> activeEnemies) {
		int attackType = 1;

		this.tracker = enemyTracker;
		// Reads target.scale, so lockOn() must have set a target first.
		this.launch(pointX, pointY, this.target.scale,
				mode, attackType);
		if (mode == 2) {
			int enemyCount = activeEnemies.size();

			for (int i = 0; i < enemyCount; i++) {
				Enemy enemy = activeEnemies.get(i);
				// A dead enemy, the target too, was killed and reported once already.
				if (enemy.dead) {
					continue;
				}
				// Each living enemy other than the target is tested using the target's detectRange
				// as the attack range; the target itself is killed without a test.
				if (this.target != null && this.target != enemy) {
					this.checkHit(enemy, this.target.detectRange, pointX, pointY);
				}
				else {
					enemy.onKilled();
					if (this.tracker != null) {
						this.tracker.trackEntry(this.target.enemyId);
					}
				}

			}
		}

		// Always reports the drag as handled.
		return true;
	}

	public void lockOn(Enemy enemy) {
		this.targetLocked = true;
		this.target = enemy;
	}

	/**
	 * Takes an attack from its pool and shows it at the target.
	 * 
	 * @param targetX
	 *            Target X position.
	 * @param targetY
	 *            Target Y position.
	 * @param rate
	 *            Attack scale.
	 * @param mode
	 *            Selects the pool the attack is taken from.
	 * @param type
	 *            Attack type
	 */
	private void launch(float targetX, float targetY,
			float rate, int mode, final int type) {

		Attack attack;
		// Pool by mode: 0 ground strikes, 1 bullet impacts, 2 air strikes; other values fail the
		// assertion.
		switch (mode) {
			case 0:
				attack = groundPool.obtain();
				break;
			case 1:
				attack = impactPool.obtain();
				break;
			case 2:
				attack = airStrikePool.obtain();
				break;
			default:
				Assert.fail();
				attack = null;
				break;
		}

		controller.addChild(attack.node);
		attack.node.setVisible(true);
		tmpState.id = type;
		attack.setAnimation(tmpState);
		switch (mode) {
			case 2:
				// Air strikes enlarge clip 0 and shrink clip 1: a rate of 1.5 gives 1.8 for type 0
				// and 0.9 otherwise.
				attack.applyScale(type == 0 ? rate * 1.2f : rate * 0.6f);
				break;
			default:
				attack.applyScale(rate);
				break;
		}

		// state is tmpState at this point, so this branches on type: 0 anchors at the touch
		// through press, and 1 centres the sprite and lets drag place extra parts.
		switch (attack.state.id) {
			case 0:
				attack.press(targetX, targetY);
				break;
			case 1:
				attack.sprite.setCenter(targetX, targetY);
				attack.drag(targetX, targetY);
				break;
			default:
				break;
		}

		attack.setActive(true);

		final Attack snapshot = attack;
		// This replaces any earlier listener, so a pooled attack notifies only for its latest
		// launch; completion detaches the node and returns the attack to its pool.
		attack.setListener(new Listener() {

			@Override
			public void onComplete() {

				controller.removeChild(snapshot.node);
				recycle(snapshot);

			}

		});
	}

	private void checkHit(Enemy enemy, float attackRange, float touchX, float touchY) {
		float distance = enemy.detectRange;

		float distX = Math.abs(touchX - enemy.sprite.getCenterX());

		float distY = Math.abs(touchY - enemy.sprite
				.getCenterY());
		double angleX = distX * 2.0943952F / 854;
		double angleY = distY * 1.5707964F / 480;
		double t = Math.cos(angleX);
		double t1 = Math.cos(angleY);

		// Has the form a² + d² − 2ad·cos(angleX)·cos(angleY), with a the attack range and d the
		// enemy's detectRange, after the screen offsets are scaled into angles. With a = d = 5 and
		// both offsets zero it is 25 + 25 − 50 = 0, under the cutoff of 100.
		double determinant = attackRange * attackRange + distance
				* distance
				- distance * (2 * attackRange) * (float) (t * t1);
		// Square hit area of half-size scale × 100 centred on the touch; scale 0.5 gives a 100 ×
		// 100 box. It reads hitShapes.scale, the value stored by the last handleTouch hit, not the
		// rate given to launch. Top is above bottom, the y-up order the asserts also demand of the
		// enemy rect.
		float rangeX = hitShapes.scale * 200
				/ 2;
		float rangeY = hitShapes.scale * 200
				/ 2;
		hitArea.set(touchX - rangeX, touchY
				+ rangeY, touchX
				+ rangeX, touchY
				- rangeY);

		{
			AnimatedSprite input = enemy.sprite;
			hitRect.set(input.getLeft(),
					input.getTop(), input.getRight(),
					input.getBottom());
		}

		{
			Rect inA = this.hitArea;
			Rect inB = this.hitRect;

			float enemyLeft = inB.left;
			float enemyTop = inB.top;
			float enemyRight = inB.right;
			float enemyBottom = inB.bottom;

			Assert.assertTrue(enemyLeft < enemyRight);
			Assert.assertTrue(enemyBottom < enemyTop);

			// Each clause excludes the area lying wholly right of, left of, above or below the
			// enemy rect; touching edges still count as overlap.
			boolean overlap = !(inA.left > enemyRight && inA.right > enemyLeft)
					&& !(inA.left < enemyRight && inA.right < enemyLeft)
					&& !(inA.top > enemyBottom && inA.bottom > enemyTop)
					&& !(inA.top < enemyBottom && inA.bottom < enemyTop);

			// A kill needs both the box overlap and the cosine value under 100.
			if (overlap
					&& determinant < 100) {
				enemy.onKilled();
				if (this.tracker != null) {
					this.tracker.trackEntry(enemy.enemyId);
				}
			}
		}
	}

	public static AttackManager getInstance() {
		if (instance == null) {
			// Double-checked, so only the first caller builds the instance.
			synchronized (AttackManager.class) {
				if (instance == null) {
					instance = new AttackManager();
				}
			}
		}
		return instance;
	}

	public void recycle(Attack attack) {
		// Dispatches on the concrete class so each attack goes back to the pool it came from; any
		// other type fails the assertion.
		if (attack instanceof BulletImpactEffect) {
			this.impactPool.recycle((BulletImpactEffect) attack);
		}
		else if (attack instanceof GroundStrike) {
			this.groundPool.recycle((GroundStrike) attack);
		}
		else if (attack instanceof AirStrike) {
			this.airStrikePool.recycle((AirStrike) attack);
		}
		else {
			Assert.fail();
		}
	}

	public static void setMode(boolean shells) {
		if (shells) {
			mode = 2;
		}
		else {
			mode = 1;
		}
	}

	public static void reset() {
		synchronized (AttackManager.class) {
			// The next getInstance builds a fresh manager with new pools and an empty shape set.
			instance = null;
		}
	}

}
