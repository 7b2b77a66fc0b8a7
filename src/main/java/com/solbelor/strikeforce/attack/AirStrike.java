/*
 * Builds a pooled attack with two one-shot frame clips: a bomb clip as id 0 and a 14-frame series
 * as id 1. Either clip ends in finish(), which hides the attack and reports completion. The node
 * starts hidden and holds the sprite, and launch in AttackManager picks the clip, sizes it through
 * refresh and places it with press.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.texture.TextureLibrary;

import junit.framework.Assert;

public final class AirStrike extends Attack {

	/**
	 * Counts constructions; init raises it once per instance.
	 */
	public static int                instanceCount;

	public final float               baseHeight;
	public final float               baseWidth;

	@Override
	public void refresh() {
		// Both known clip ids keep a factor of 1, so the applied scale is exactly what the caller
		// passes; any other id fails the assertion.
		switch (this.sprite.getAnimation().id) {
			case 0:
				this.scaleFactor = 1f;
				break;
			case 1:
				this.scaleFactor = 1f;
				break;
			default:
				Assert.fail();
				break;
		}
	}

	@Override
	public void press(float x, float y) {
		// Centres the sprite horizontally on x and uses y unchanged.
		this.sprite.setPosition(x - this.sprite.getWidth() / 2, y);
	}

	@Override
	public void drag(float x, float y) {
	}

	@Override
	public void init() {
		this.state = new AnimationId(0);

		FrameAnimation bombClip = new FrameAnimation(
				TextureLibrary.getBombSprites(),
				new AnimationId(0));
		FrameAnimation airClip = new FrameAnimation(
				TextureLibrary
				.getSpriteSeries(
						"airbome",
						14),
				new AnimationId(1));

		bombClip.setListener(new AnimationListener() {

			@Override
			public void onFinish() {
				AirStrike.this.finish();
			}

		});

		airClip.setListener(new AnimationListener() {

			@Override
			public void onFinish() {

				AirStrike.this.finish();

			}

		});

		this.sprite = new AnimatedSprite(
				new FrameAnimation[] { bombClip, airClip });

		this.node = new Node();
		this.node.addUpdateListener(new UpdateListener() {

			@Override
			public void onUpdate() {
			}

		});
		this.node.setVisible(false);
		this.node.addChild(this.sprite);

		instanceCount++;
	}

	public AirStrike() {
		this.baseWidth = 1f;
		this.baseHeight = 1f;
	}
}
