package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 2, reached from 1. Completing it moves to hint 3.
 */
public final class FireHint extends Hint {
	@Override
	public final void init() {
		id = 2;
		nextHintId = 3;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
