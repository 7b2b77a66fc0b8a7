/*
 * Pools ModelEffect objects, starting with five; obtain builds one more whenever the stack is
 * empty before popping.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.game.effect.ModelEffect;

public final class ModelPool extends ObjectPool<ModelEffect> {
	public ModelPool() {
		super(5);
	}

	@Override
	protected final void createItem() {
		ModelEffect modelEffect = new ModelEffect();
		stack.add(modelEffect);
	}

	public final ModelEffect obtain() {
		return super.take();
	}
}
