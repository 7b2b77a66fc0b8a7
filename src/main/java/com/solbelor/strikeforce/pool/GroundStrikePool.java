/*
 * Recycles GroundStrike objects; with an initial count of zero, each obtain on an empty stack
 * constructs a fresh one.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.GroundStrike;

public final class GroundStrikePool extends ObjectPool<GroundStrike> {
	public GroundStrikePool() {
		super(0);
	}

	@Override
	protected final void createItem()
	{
		GroundStrike strike = new GroundStrike();
		stack.push(strike);
	}

	public final GroundStrike obtain()
	{
		return super.take();
	}
}
