package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 14, reached from 13. No step follows it, so the timed hints may replace it.
 */
public final class BoostHint extends Hint {
	@Override
	public final void init() {
		id = 14;
		nextHintId = -1;
		exclusive = true;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
