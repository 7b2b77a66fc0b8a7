/*
 * Bullet landing effect: clip 0 is a 20-frame landing, clip 1 a 5-frame hole, and a separate spark
 * sprite sits over the hole. Each main clip calls finish() when it ends. The spark gets the same
 * state object and scale input but is shown only by drag and hidden by press.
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

public final class GroundStrike extends Attack {

	/**
	 * Applied to the raw scale without the clip's scaleFactor: a scale of 2 gives a spark scale of
	 * 0.6.
	 */
	public final float	sparkScale;
	public final float	maxRate;
	public final float	minRate;
	public AnimatedSprite	sparkSprite;

	@Override
	public void setAnimation(AnimationId anim) {
		super.setAnimation(anim);
		// The spark sprite gets the same state object, so both sprites follow one id.
		this.sparkSprite.setAnimation(anim);
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
	}

	@Override
	public void refresh() {
		// The landing clip uses minRate and the hole clip maxRate, so a scale of 2 gives 0.4 or
		// 2.0; other ids fail.
		switch (this.sprite.getAnimation().id) {
			case 0:
				this.scaleFactor = this.minRate;
				break;
			case 1:
				this.scaleFactor = this.maxRate;
				break;
			default:
				Assert.fail();
				break;
		}
	}

	@Override
	public void applyScale(float scale) {
		super.applyScale(scale);
		this.sparkSprite.setScale(this.sparkScale * scale);
	}

	@Override
	public void press(float x, float y) {
		// Landing at a touch: the sprite is centred horizontally on x and the spark is hidden.
		this.sprite.setPosition(x - this.sprite.getWidth() / 2, y);
		this.sparkSprite.setVisible(false);
	}

	@Override
	public void drag(float x, float y) {
		// Shows the spark centred on the touch point, as launch does for clip 1.
		this.sparkSprite.setCenter(x, y);
		this.sparkSprite.setVisible(true);
	}

	@Override
	public void init() {
		this.state = new AnimationId(0);
		FrameAnimation bulletLand = new FrameAnimation(
				TextureLibrary
				.getSpriteSeries(
						"bullet_land",
						20),
				new AnimationId(0));
		bulletLand.setListener(new AnimationListener() {

			@Override
			public void onFinish() {
				GroundStrike.this.finish();
			}

		});
		FrameAnimation hole = new FrameAnimation(
				TextureLibrary
				.getSpriteSeries("bullet_hole",
						5),
				new AnimationId(1));
		hole.setListener(new AnimationListener() {

			@Override
			public void onFinish() {
				GroundStrike.this.finish();
			}

		});

		FrameAnimation spark = new FrameAnimation(
				TextureLibrary
				.getSpriteSeries(
						"bullet_spark",
						1),
				new AnimationId(1),
				new int[] { 3 });

		// đối tượng này được add vào sau để nó đè lên bullet_hole

		this.sparkSprite = new AnimatedSprite(
				new FrameAnimation[] { spark });

		this.sprite = new AnimatedSprite(new FrameAnimation[] { bulletLand,
				hole });
		this.node = new Node();

		this.node.addUpdateListener(new UpdateListener() {

			@Override
			public void onUpdate() {


			}

		});
		// Starts hidden; start() or launch shows the node, and only drag shows the spark.
		this.sparkSprite.setVisible(false);
		this.node.setVisible(false);
		this.node.addChild(this.sprite);
		this.node.addChild(this.sparkSprite);
	}

	public GroundStrike() {
		// Assigned after init has already run from the Attack constructor, so inside init these
		// would still read 0.
		this.minRate = 0.2f;
		this.maxRate = 1.0f;
		this.sparkScale = 0.3f;
	}

}
