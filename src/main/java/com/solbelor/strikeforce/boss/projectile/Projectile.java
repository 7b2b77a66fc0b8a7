package com.solbelor.strikeforce.boss.projectile;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;

/**
 * Something an enemy throws at the player. launch shows it at the start point and moves it to the
 * target, given as an offset from the start point (y downward, as the other sprite offsets), at
 * speed units per tick; there it hides.
 */
public abstract class Projectile {
	public Sprite sprite;
	public float targetX;
	public float targetY;

	public Projectile(Sprite sprite) {
		this.sprite = sprite;
		sprite.setVisible(false);
	}

	public final void launch(float fromX, float fromY, float toX, float toY, float speed) {
		float ticks = (float) Math.sqrt(toX * toX + toY * toY) / Math.max(speed, 0.01f);
		sprite.setPosition(fromX, fromY);
		sprite.setVisible(true);
		// A tween's listener is called once, so each flight sets its own.
		sprite.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd() {
				Projectile.this.sprite.setVisible(false);
			}
		});
		Animator.getInstance().animateMove(sprite, new int[] { Math.max(1, (int) ticks) },
				new float[] { fromX, fromY, fromX + toX, fromY - toY });
	}
}
