/*
 * Builds a hidden node holding two animated sprites: the main sprite with a landing animation (id
 * 0) and a hole animation (id 1), and a spark group whose only animation also uses id 1. When
 * either main animation ends, its listener calls finish(). setAnimation switches both sprites,
 * refresh picks scaleFactor from the main sprite's id, press places the main sprite and hides the
 * sparks, and drag centres and shows them. init must run first, since the other methods use
 * sprite, sparkGroup or node.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationListener;
import com.solbelor.strikeforce.texture.TextureLibrary;

import junit.framework.Assert;

/**
 * Fire hole, fire spark etc.
 * 
 */
public final class BulletImpactEffect extends Attack
{
	/**
	 * Sibling group to sprite; it has only the spark animation, which uses id 1.
	 */
	public AnimatedSprite sparkGroup;

	@Override
	public void init()
	{
		// Starts on the land animation (id 0), which refresh() scales by minRate.
		state = new AnimationId(0);

		FrameAnimation landAnim = new FrameAnimation(
				TextureLibrary.getSpriteSeries("bullet_land", 20),
				new AnimationId(0));

		landAnim.setListener(new AnimationListener()
		{
			@Override
			public void onFinish()
			{
				BulletImpactEffect.this.finish();
			}
		});

		FrameAnimation holeAnim = new FrameAnimation(
				TextureLibrary.getSpriteSeries("bullet_hole", 5),
				new AnimationId(1));

		FrameAnimation sparkAnim = new FrameAnimation(
				TextureLibrary.getSpriteSeries("bullet_spark", 1),
				new AnimationId(1),
				new int[]
				{ 3 });

		holeAnim.setListener(new AnimationListener()
		{

			@Override
			public void onFinish()
			{
				BulletImpactEffect.this.finish();

			}
		});

		// The array order matches the animation ids, so refresh's switch sees id 0 for the landing
		// and id 1 for the hole.
		sprite = new AnimatedSprite(new FrameAnimation[]
		{ landAnim, holeAnim });
		sparkGroup = new AnimatedSprite(new FrameAnimation[]
		{ sparkAnim });
		node = new Node();
		node.setVisible(false);
		node.addChild(sprite);
		node.addChild(sparkGroup);
	}

	@Override
	public void setAnimation(AnimationId anim)
	{
		super.setAnimation(anim);
		// The same id goes to sparkGroup, whose only animation carries id 1, so both sprites are
		// switched by one call.
		sparkGroup.setAnimation(anim);
	}

	@Override
	public void setActive(boolean value)
	{
		super.setActive(value);
	}
	
	@Override
	public void refresh()
	{
		// sprite holds only ids 0 and 1; any other id fails the assertion.
		switch (sprite.getAnimation().id)
		{
		case 0:
			// For example, while the landing plays the scale factor is 0.2, and once the hole
			// shows it becomes 1.0.
			scaleFactor = minRate;
			break;
		case 1:
			scaleFactor = maxRate;
			break;
		default:
			Assert.fail();
			break;
		}
	}
	
	public final float minRate = 0.2F;
	
	public final float maxRate = 1.0F;
	
	public final float sparkSpeed = 0.3F;

	@Override
	public void press(float x, float y)
	{
		// center the animation horizontally on x
		sprite.setPosition(x - sprite.getWidth() / 2, y);
		sparkGroup.setVisible(false);
	}
	
	@Override
	public void drag(float x, float y)
	{
		sparkGroup.setCenter(x, y);
		sparkGroup.setSpeed(sparkSpeed);
		sparkGroup.setVisible(true);
	}
	
}
