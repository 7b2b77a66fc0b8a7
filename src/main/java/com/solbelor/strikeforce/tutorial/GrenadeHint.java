package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 3, reached from 2. Completing it moves to hint 4.
 */
public final class GrenadeHint extends Hint {
	@Override
	public final void init() {
		id = 3;
		nextHintId = 4;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
