/*
 * Sets the step's fields when Hint's constructor calls init; the constructor then centres the
 * image and adds it to visual.
 */
package com.solbelor.strikeforce.tutorial;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Tutorial step 7. Completing it moves to hint 8.
 */
public final class BulletHint extends Hint {
	@Override
	public final void init() {
		id = 7;
		// exclusive stays false, so the timed hints are held back while this step is current.
		nextHintId = 8;
		imageName = "";
		image = new Sprite(TextureLibrary.getSprite(imageName));
		posX = 427;
		posY = 240;
	}
}
