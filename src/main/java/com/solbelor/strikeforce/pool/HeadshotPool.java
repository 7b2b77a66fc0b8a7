package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.scene.node.sprite.basic.SpriteNode;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class HeadshotPool extends ObjectPool<SpriteNode> {
	public HeadshotPool() {
		super(10);
	}

	@Override
	protected final void createItem() {
		// Ten are prebuilt; each new node looks up the headshot+1 sprite from TextureLibrary when
		// created.
		SpriteNode headshotEffect = new SpriteNode(
				TextureLibrary.getSprite("headshot+1"));
		stack.add(headshotEffect);
	}

	public final SpriteNode obtain() {
		return super.take();
	}
}
