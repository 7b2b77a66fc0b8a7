package com.solbelor.strikeforce.scene.effect;

import java.util.Random;

import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.effect.DustEffectManager;
import com.solbelor.strikeforce.boss.effects.BossManager;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * The blast of an enemy rocket in front of the player: one explosion at a random spot of the view,
 * shown once on the layer of the enemies' effects, with dust.
 */
public final class ExplosionEffects {
	private static ExplosionEffects instance;

	private final Random random = new Random();
	private final AnimationId once = new AnimationId(0, 1);
	private AnimatedSprite blast;

	private ExplosionEffects() {
		FrameAnimation frames = new FrameAnimation(TextureLibrary.getBombSprites(), once);
		frames.setListener(new AnimationListener() {
			@Override
			public void onFinish() {
				BossManager.layer.removeChild(blast);
			}
		});
		blast = new AnimatedSprite(new FrameAnimation[] { frames });
	}

	public static ExplosionEffects getInstance() {
		if (instance == null) {
			instance = new ExplosionEffects();
		}
		return instance;
	}

	public void play() {
		int x = 100 + random.nextInt(650);
		int y = 100 + random.nextInt(240);
		BossManager.layer.removeChild(blast);
		BossManager.layer.addChild(blast);
		blast.setCenter(x, y);
		blast.setAnimation(once);
		DustEffectManager.spawnDust(x, y);
	}
}
