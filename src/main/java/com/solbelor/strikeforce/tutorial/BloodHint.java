package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 4, reached from 3. Completing it moves to hint 5.
 */
public final class BloodHint extends Hint {
	@Override
	public final void init() {
		id = 4;
		nextHintId = 5;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
