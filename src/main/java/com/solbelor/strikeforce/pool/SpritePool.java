/*
 * Pools DustEffect objects, five built at construction, with obtain constructing another only when
 * none remain.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.effect.DustEffect;

public final class SpritePool extends ObjectPool<DustEffect> {
	public SpritePool() {
		super(5);
	}

	@Override
	protected final void createItem() {
		DustEffect dustEffect = new DustEffect();
		stack.push(dustEffect);
	}

	public final DustEffect obtain() {
		return super.take();
	}
}
