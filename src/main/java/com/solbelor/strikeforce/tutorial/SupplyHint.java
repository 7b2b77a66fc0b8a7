package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 13. Completing it moves to hint 14; the timed hints may replace it.
 */
public final class SupplyHint extends Hint {
	@Override
	public final void init() {
		id = 13;
		nextHintId = 14;
		exclusive = true;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
