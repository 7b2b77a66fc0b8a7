package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.util.Rect;
import com.solbelor.strikeforce.pool.AirStrikePool;
import com.solbelor.strikeforce.pool.BulletImpactPool;
import com.solbelor.strikeforce.pool.GroundStrikePool;
import com.solbelor.strikeforce.wave.EnemyTracker;

import java.util.List;

import junit.framework.Assert;

/**
 * Singleton that launches pooled attack effects at touch points. In mode 2 it also kills enemies
 * near those points.
 */
public class AttackManager {
	private static AttackManager instance;
	/**
	 * 0 takes from the ground pool, 1 from the bullet impact pool, 2 from the air strike pool.
	 * setMode only chooses 1 or 2.
	 */
	public static int            mode      = 1;

	private ShapeSet             hitShapes;
	private AirStrikePool        strikeSource;
	private BulletImpactPool     airPool;
	private GroundStrikePool     groundPool;
	private AnimationId       tmpState;
	private EnemyTracker         tracker;

	public Rect                  hitArea;
	public Rect                  hitRect;
	public Node                  controller;
	public Enemy                 target;
	public boolean               targetLocked = false;
	public float                 range        = 200;
	public float                 maxRange     = 200;

	private AttackManager() {
		this.controller = new Node();
		this.controller.setVisible(true);
		this.hitShapes = new ShapeSet();
		this.strikeSource = new AirStrikePool();
		this.airPool = new BulletImpactPool();
		this.groundPool = new GroundStrikePool();
		this.tmpState = new AnimationId(0);

		this.hitArea = new Rect();
		this.hitRect = new Rect();
	}

	public void unlock() {
		this.targetLocked = false;
	}

	public void loadShapes(int arg0) {
		this.hitShapes.clear();
		MapData shapeData = (ResourceLoader.getInstance()
				.getMapData(arg0));
		this.hitShapes.load(shapeData);
	}

	public boolean handleTouch(EnemyTracker arg0, float arg1, float arg2,
			List<Enemy> arg3) {
		// The first trajectory containing the touch wins. Its range becomes the scale, its height
		// is stored in angle, and its index becomes the clip type.
		ShapeSet shapeSet = this.hitShapes;
		boolean pressed = false;

		int size = shapeSet.trajectories.size();
		for (int i = 0; i < size; i++) {
			Trajectory inst = shapeSet.trajectories.get(i);
			if (inst.contains(arg1, arg2)) {
				inst.setTarget(arg1, arg2);
				inst.computeRange();
				shapeSet.scale = inst.getRange();
				shapeSet.angle = inst.getHeight();
				shapeSet.group = inst.index;
				pressed = true;
				break;
			}
		}

		// When no region contains the touch, nothing is launched and false is returned.
		if (pressed) {
			int attackType = this.hitShapes.group;
			float attackRange = this.hitShapes.scale;
			this.tracker = arg0;
			this.launch(arg1, arg2, attackRange, mode, attackType);
			if (mode == 2) {
				int EnemiesLength = arg3.size();

				for (int j = 0; j < EnemiesLength; j++) {
					Enemy enemy = arg3.get(j);

					if (!enemy.dead) {
						// In mode 2 every living enemy is tested, with the region's height as the
						// attack range.
						this.checkHit(enemy, this.hitShapes.angle, arg1, arg2);
					}
				}

			}
		}

		return pressed;
	}

	public boolean handleDrag(EnemyTracker arg0, float arg1, float arg2,
			List<Enemy> arg3) {
		// Drag always uses clip 1 and always returns true.
		int attackType = 1;

		this.tracker = arg0;
		// Reads target.scale, so lockOn() must have set a target first.
		this.launch(arg1, arg2, this.target.scale,
				mode, attackType);
		if (mode == 2) {
			int EnemiesLength = arg3.size();

			for (int i = 0; i < EnemiesLength; i++) {
				Enemy enemy = arg3.get(i);
				// A dead enemy, the target too, was killed and reported once already.
				if (enemy.dead) {
					continue;
				}
				if (this.target != null && this.target != enemy) {
					this.checkHit(enemy, this.target.detectRange, arg1, arg2);
				}
				else {
					enemy.onKilled();
					if (this.tracker != null) {
						this.tracker.trackEntry(this.target.enemyId);
					}
				}

			}
		}

		return true;
	}

	public void lockOn(Enemy arg0) {
		this.targetLocked = true;
		this.target = arg0;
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
		switch (mode) {
			case 0:
				attack = groundPool.obtain();
				break;
			case 1:
				attack = airPool.obtain();
				break;
			case 2:
				attack = strikeSource.obtain();
				break;
			default:
				Assert.fail();
				attack = null;
				break;
		}

		controller.addChild(attack.node);
		attack.node.setVisible(true);
		tmpState.id = type;
		// attack.state now refers to tmpState, so the clip switch below reads this type.
		attack.setAnimation(tmpState);
		switch (mode) {
			case 2:
				// Mode 2 scales clip 0 by 1.2 and clip 1 by 0.6. A rate of 1.5 gives 1.8 or 0.9.
				attack.applyScale(type == 0 ? rate * 1.2f : rate * 0.6f);
				break;
			default:
				attack.applyScale(rate);
				break;
		}

		switch (attack.state.id) {
			case 0:
				// Clip 0 is placed bottom-centre on the touch. Clip 1 is centred on it and also
				// gets drag(), which shows a ground strike's spark.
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
		// On completion the node leaves the controller and the attack goes back to its pool. Each
		// launch replaces the listener.
		attack.setListener(new Listener() {

			@Override
			public void onComplete() {

				controller.removeChild(snapshot.node);
				attach(snapshot);

			}

		});
	}

	private void checkHit(Enemy arg0, float arg1, float touchX, float touchY) {
		float attackRange = arg1;
		float distance = arg0.detectRange;

		float distX = Math.abs(touchX - arg0.sprite.getCenterX());

		float distY = Math.abs(touchY - arg0.sprite
				.getCenterY());
		// Offsets become angles: 854 units of x span 2π/3 rad and 480 units of y span π/2 rad. A
		// distX of 427 gives π/3.
		double angleX = distX * 2.0943952F / 854;
		double angleY = distY * 1.5707964F / 480;
		double angle1 = angleX;
		double cosineDegree = angle1;
		double t = Math.cos(cosineDegree);
		double angle2 = angleY;
		double cosineDegree1 = angle2;
		double t1 = Math.cos(cosineDegree1);

		// Law-of-cosines squared distance between attackRange and the enemy distance, with t*t1 as
		// the cosine. A kill needs under 100, i.e. within 10 units. Range 50, distance 50, no
		// offset gives 0.
		double determinant = attackRange * attackRange + distance
				* distance
				- distance * (2 * attackRange) * (float) (t * t1);
		// Half-size of the hit square is scale*100. A scale of 0.5 reaches 50 units each side of
		// the touch.
		float rangeX = hitShapes.scale * 200
				/ 2;
		float rangeY = hitShapes.scale * 200
				/ 2;
		hitArea.set(touchX - rangeX, touchY
				+ rangeY, touchX
				+ rangeX, touchY
				- rangeY);

		{
			AnimatedSprite input = arg0.sprite;
			hitRect.set(input.getLeft(),
					input.getTop(), input.getRight(),
					input.getBottom());
		}

		{
			Rect inA = this.hitArea;
			Rect inB = this.hitRect;

			float xScrollMin = inB.left + 0;
			float yScrollMax = inB.top - 0;
			float xScrollMax = inB.right - 0;
			float yScrollMin = 0 + inB.bottom;

			// The enemy rect must have right > left and top > bottom, or the assertions fail.
			Assert.assertTrue(xScrollMin < xScrollMax);
			Assert.assertTrue(yScrollMin < yScrollMax);

			// Rejects only when the hit square lies wholly to one side in x or in y.
			boolean overlap = !(inA.left > xScrollMax && inA.right > xScrollMin)
					&& !(inA.left < xScrollMax && inA.right < xScrollMin)
					&& !(inA.top > yScrollMin && inA.bottom > yScrollMax)
					&& !(inA.top < yScrollMin && inA.bottom < yScrollMax);

			if (overlap
					&& determinant < 100) {
				arg0.onKilled();
				if (this.tracker != null) {
					this.tracker.trackEntry(arg0.enemyId);
				}
			}
		}
	}

	public static AttackManager getInstance() {
		// Created lazily. After reset() the next call builds a new manager with new pools.
		if (instance == null) {
			synchronized (AttackManager.class) {
				if (instance == null) {
					instance = new AttackManager();
				}
			}
		}
		return instance;
	}

	public void attach(Attack arg0) {
		// Returns an attack to the pool of its concrete class. Any other type fails the assertion.
		if (arg0 instanceof BulletImpactEffect) {
			this.airPool.recycle((BulletImpactEffect) arg0);
		}
		else if (arg0 instanceof GroundStrike) {
			this.groundPool.recycle((GroundStrike) arg0);
		}
		else if (arg0 instanceof AirStrike) {
			this.strikeSource.recycle((AirStrike) arg0);
		}
		else {
			Assert.fail();
		}
	}

	public static void setMode(boolean arg0) {
		// Mode 0 is never chosen here. It must be assigned directly.
		if (arg0) {
			mode = 2;
		}
		else {
			mode = 1;
		}
	}

	public static void reset() {
		synchronized (AttackManager.class) {
			instance = null;
		}
	}

}
