package com.solbelor.strikeforce.boss.projectile;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * A bomb dropped by a robot (codes 100 to 103) toward the player. The code names no art for it,
 * so it shows the sheet's unnamed region.
 */
public final class Bomb extends Projectile {
	public Bomb() {
		super(new Sprite(TextureLibrary.getSprite("")));
	}
}
