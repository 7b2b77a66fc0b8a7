/*
 * Pools Sprite objects built from one TextureLibrary sprite, ten up front; obtain creates another
 * only when every pooled sprite is out.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class HeadshotPool extends ObjectPool<Sprite> {
	public HeadshotPool() {
		super(10);
	}

	@Override
	protected final void createItem() {
		Sprite headshotEffect = new Sprite(
				TextureLibrary.getSprite("headshot+1"));
		stack.push(headshotEffect);
	}

	public final Sprite obtain() {
		return super.take();
	}
}
