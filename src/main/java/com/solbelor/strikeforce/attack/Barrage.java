package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.store.StoreConfig;

import java.util.ArrayList;

/**
 * Node firing four ground strikes in sequence. strikeParams row j gives strike j's fraction of range
 * (column 0), delay in seconds (column 1) and scale (column 2).
 */
public final class Barrage extends Node {

	public static int			instanceCount;

	private int				nextIndex;
	public Segment		segment;
	public ArrayList<GroundStrike>	strikes;
	public float			range;
	public int				level;
	private boolean			firing;
	private Listener	onFinished;
	private long				startTime;
	/** The id BulletManager gave this barrage in its scene. */
	public int				shotIndex;

	public Barrage() {
		instanceCount++;
		this.nextIndex = 0;
		this.strikes = new ArrayList<GroundStrike>();

		// The loops below hard-code 4, so this count and the strikeParams rows must stay in step.
		for (int i = 0; i < 4; i++) {
			GroundStrike ground = new GroundStrike();
			addChild(ground.node);
			this.strikes.add(ground);
		}

		addUpdateListener(new UpdateListener() {

			@Override
			public void onUpdate() {

				Barrage.this.fireNext();
			}

		});

		setVisible(false);

		// Only the last strike ends the barrage, so its delay must make it the last to finish.
		this.strikes.get(this.strikes.size() - 1)
				.setListener(new Listener() {

					@Override
					public void onComplete() {
						Barrage.this.setVisible(false);
						Barrage.this.firing = false;
						Barrage.this.nextIndex = 0;
						if (Barrage.this.onFinished != null) {
							Barrage.this.onFinished.onComplete();
						}
					}

				});

		this.segment = new Segment();
	}

	public void startFire() {
		// Delays are timed from here. Stopping every strike first lets start() replay each one.
		this.startTime = System.currentTimeMillis();
		this.firing = true;
		this.nextIndex = 0;
		int size = this.strikes.size();
		for (int i = 0; i < size; i++) {
			GroundStrike groundStrike = this.strikes.get(i);
			groundStrike.stop();
		}

		setVisible(true);
	}

	public void stopFire() {
		this.firing = false;
		this.nextIndex = 0;
		int size = this.strikes.size();
		for (int i = 0; i < size; i++) {
			GroundStrike groundStrike = this.strikes.get(i);
			groundStrike.stop();
		}
		setVisible(false);
	}

	public void setOnFinished(Listener listener) {
		this.onFinished = listener;
	}

	/**
	 * Places the strikes along the path that starts at the leader.
	 * 
	 * @param leaderX
	 *            Path start x.
	 * @param leaderY
	 *            Path start y.
	 * @param rayCaster
	 *            Ray caster that clips the path.
	 * @param distance
	 *            The leader's stretching path distance.
	 */
	public void aimPath(float leaderX, float leaderY, RayCaster rayCaster,
			float distance) {
		float xScope = 30;
		// Aims 30 units horizontally toward x = 427 without crossing it, down to y = -10. Leader x
		// 100 gives 130, 420 gives 427, 600 gives 570.
		float endX = leaderX + xScope;
		if (leaderX < 854 / 2) {
			if (endX > 854 / 2) {
				endX = 854 / 2;
			}
		}
		else {
			endX = leaderX - xScope;
			if (endX < 854 / 2) {
				endX = 854 / 2;
			}
		}
		this.segment.set(leaderX, leaderY, endX,
				-10);

		// Check range first.
		rayCaster.intersect(this.segment);

		float boundary = this.segment.length();
		// Range is the smaller of the requested distance and the clipped path length.
		if (distance > boundary) {
			this.range = boundary;
		}
		else {
			this.range = distance;
		}

		for (int j = 0; j < 4; j++) {
			float[] params = StoreConfig.strikeParams[j];

			GroundStrike groundStrike = this.strikes
					.get(j);
			float range = params[0];
			float distToLauncher = this.range * range;
			// A strike sits at its tier fraction of range along the path. A near-vertical path
			// (|dx| < 0.01) uses the start x and measures up from the end y instead.
			float x = Math
					.abs(this.segment.dx) < 0.01f ? this.segment.start().x
					: this.segment.start().x
							+ (float) (distToLauncher * Math.cos(this.segment
									.angle()));
			float y = Math
					.abs(this.segment.dx) < 0.01f ? this.segment.end().y + distToLauncher
			: this.segment.start().y
					+ (float) (distToLauncher * Math.sin(this.segment
							.angle()));
			float rate = params[2];

			groundStrike.state.id = 0;
			groundStrike.state.loopCount = 1;
			groundStrike.sprite.setAnimation(groundStrike.state);
			// Scale is the tier rate times scaleFactor as last set by refresh(), or 1 if refresh()
			// never ran.
			groundStrike.sprite.setScale(rate * groundStrike.scaleFactor);
			groundStrike.sprite.setPosition(x - groundStrike.sprite.getWidth() / 2, y);
		}
	}

	public void fireNext() {
		if (this.firing) {

			// At most one strike starts per update. The next is checked only after the previous
			// starts, so delays should not decrease.
			if (this.nextIndex < 4) {
				if (System.currentTimeMillis() - this.startTime > StoreConfig.strikeParams[this.nextIndex][1] * 1000) {
					GroundStrike groundStrike = this.strikes
							.get(this.nextIndex);
					groundStrike.start();
					this.nextIndex++;
				}
			}
		}
	}

}
