/*
 * Keeps AirStrike objects for reuse; the pool starts with none, so take builds one whenever the
 * stack is empty.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.AirStrike;

public final class AirStrikePool extends ObjectPool<AirStrike> {
	public AirStrikePool() {
		super(0);
	}

	@Override
	protected final void createItem()
	{
		AirStrike strike = new AirStrike();
		stack.push(strike);
	}

	public final AirStrike obtain()
	{
		return super.take();
	}
}
