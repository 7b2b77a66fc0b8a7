/*
 * Holds FxEffect objects, ten built at construction; obtain builds another only when none are
 * left.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.enemy.fx.FxEffect;

public final class FxPool extends ObjectPool<FxEffect> {
	public FxPool() {
		super(10);
	}

	@Override
	protected final void createItem() {
		FxEffect fxEffect = new FxEffect();
		stack.add(fxEffect);
	}

	public final FxEffect obtain() {
		return super.take();
	}
}
