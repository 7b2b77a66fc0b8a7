/*
 * Reuses Barrage objects, starting with none and building one on demand whenever take finds the
 * stack empty.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.Barrage;

public final class BarragePool extends ObjectPool<Barrage> {
	public BarragePool() {
		super(0);
	}

	@Override
	protected final void createItem()
	{
		Barrage barrage = new Barrage();
		stack.push(barrage);
	}

	public final Barrage obtain()
	{
		return super.take();
	}
}
