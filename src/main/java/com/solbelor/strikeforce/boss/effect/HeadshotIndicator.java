/*
 * Shows a pooled sign sprite at (x, y) on BossManager.layer and moves it from (x, y) to (x, y +
 * 40). When the move ends, its listener detaches the sign and returns it to the pool. The pool is
 * created on the first call, and BossManager.init must have run first.
 */
package com.solbelor.strikeforce.boss.effect;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.boss.effects.BossManager;
import com.solbelor.strikeforce.pool.HeadshotPool;

/**
 * The "headshot+1" sign that rises from where a head shot landed, on the layer of the enemies'
 * effects.
 */
public final class HeadshotIndicator {
	private static HeadshotPool pool;

	public static void show(float x, float y) {
		if (pool == null) {
			pool = new HeadshotPool();
		}
		final Sprite sign = pool.obtain();
		sign.setPosition(x, y);
		sign.setVisible(true);
		BossManager.layer.addChild(sign);
		// The listener is set on every show because the signs are reused.
		sign.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd() {
				BossManager.layer.removeChild(sign);
				pool.recycle(sign);
			}
		});
		Animator.getInstance().animateMove(sign, new int[] { 20 }, new float[] { x, y, x, y + 40 });
	}
}
