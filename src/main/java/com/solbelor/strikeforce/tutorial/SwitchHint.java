/*
 * Sets the step's fields when Hint's constructor calls init; the constructor then centres the
 * image and adds it to visual.
 */
package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 9. Completing it moves to hint 10.
 */
public final class SwitchHint extends Hint {
	@Override
	public final void init() {
		id = 9;
		// exclusive stays false, so the timed hints are held back while this step is current.
		nextHintId = 10;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
