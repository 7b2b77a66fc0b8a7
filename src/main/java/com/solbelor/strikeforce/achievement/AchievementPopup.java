/*
 * Shows one shared popup that slides in from the right: a box sprite with a text sprite, both
 * inside SlideAnimator's scene node. showAchievement loads the goal's resourceName as the text
 * texture, restarts the slide and places both sprites at the slide's start point.
 */
package com.solbelor.strikeforce.achievement;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

public class AchievementPopup extends SlideAnimator {
	private Sprite box;
	private Sprite text;
	private static AchievementPopup instance;

	private AchievementPopup() {
		// (854, 360) to (540, 360) differ only in x, so the slide is horizontal toward smaller x:
		// speed becomes -8, accel 4, bounce off and autoPlay on.
		super(854, 360, 540, 360);
		box = new Sprite(TextureLibrary.getSprite("achievement_box"));
		text = new Sprite();
		text.setSize(231, 45);

		scene.addChild(box);
		scene.addChild(text);
	}

	public final void showAchievement(Goal pGoal) {
		text.setTexture(TextureLibrary.getSprite(pGoal.resourceName));
		super.start();
		// Must follow start, which resets currentX and currentY to the slide's start point.
		refreshPosition();
	}

	/**
	 * The class lock makes sure only one instance is created when several threads call this.
	 */
	public static AchievementPopup getInstance() {
		synchronized (AchievementPopup.class) {
			if (instance == null) {
				instance = new AchievementPopup();
			}

			return instance;
		}
	}

	@Override
	public final void onStep() {

	}

	/**
	 * Unlike the base stop, this leaves started unchanged.
	 */
	@Override
	public final void stop() {
		scene.clearAnimation();
		scene.setVisible(false);
	}

	public final void refreshPosition() {
		this.box.setPosition(currentX, currentY);
		// The text sits at (7, 8) from the box, less its offset of 15 to the left.
		this.text.setPosition(currentX + 7 - 15, currentY + 8);
	}
}
