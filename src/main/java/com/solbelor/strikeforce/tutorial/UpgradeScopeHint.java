package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 6, reached from 5. Completing it moves to hint 7.
 */
public final class UpgradeScopeHint extends Hint {
	@Override
	public final void init() {
		id = 6;
		nextHintId = 7;
		imageName = "upgrade_scope";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 280;
		posY = 44;
		width = 300;
		height = 15;
		offsetX = 95;
		offsetY = 37;
	}

	@Override
	public final void update() {
		super.update();
	}

	@Override
	public final void onShow() {
		// Of the scope panel parts, only the arrow stays visible. onHide restores none of them.
		super.onShow();
		GameContext.ManagerHub.scopePanel.scopeIcon.setVisible(false);
		GameContext.ManagerHub.scopePanel.scopeRing.setVisible(false);
		GameContext.ManagerHub.scopePanel.scopeBar.setVisible(false);
		GameContext.ManagerHub.scopePanel.scopeArrow.setVisible(true);
		GameContext.ManagerHub.scopePanel.scopeGlow.setVisible(false);
		GameContext.ManagerHub.scopePanel.scopeLabel.setVisible(false);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final String toString() {
		return "UPGRADE_SCOPE_HINT";
	}
}
