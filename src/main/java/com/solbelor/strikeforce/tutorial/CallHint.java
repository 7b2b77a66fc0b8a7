/*
 * Sets the step's fields when Hint's constructor calls init; the constructor then centres the
 * image and adds it to visual.
 */
package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 8. Completing it moves to hint 9.
 */
public final class CallHint extends Hint {
	@Override
	public final void init() {
		id = 8;
		// exclusive stays false, so the timed hints are held back while this step is current.
		nextHintId = 9;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
