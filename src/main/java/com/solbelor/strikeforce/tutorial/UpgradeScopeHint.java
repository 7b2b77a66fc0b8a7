/*
 * Sets up tutorial hint 6, which chains to hint 7, with its sprite, screen position, size and
 * offsets. Showing and updating defer to Hint, and hiding or closing does nothing.
 */
package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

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
		super.onShow();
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
