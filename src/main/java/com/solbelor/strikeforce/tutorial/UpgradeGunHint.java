package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 5. Completing it moves to hint 6.
 */
public final class UpgradeGunHint extends Hint {
	@Override
	public final void init() {
		id = 5;
		nextHintId = 6;
		imageName = "upgrade_gun";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 340;
		posY = 330;
		width = 503;
		height = 430;
		offsetX = 222;
		offsetY = 45;
	}

	@Override
	public final void update() {
		super.update();
	}

	/**
	 * While shown, the gun panel's icon layer is hidden and its highlight layer is shown. onHide
	 * restores none of them.
	 */
	@Override
	public final void onShow() {
		super.onShow();
		GameContext.menus.gunPanel.defaultIcons.setVisible(false);
		GameContext.menus.gunPanel.selectedIcons.setVisible(true);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final String toString() {
		return "UPGRADE_GUN_HINT";
	}
}
