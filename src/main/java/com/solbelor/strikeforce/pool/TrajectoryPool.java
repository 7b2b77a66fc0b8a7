/*
 * Recycles Trajectory objects; the pool starts empty, so take creates one whenever nothing is left
 * on the stack.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.Trajectory;

public final class TrajectoryPool extends ObjectPool<Trajectory> {
	public TrajectoryPool() {
		super(0);
	}

	@Override
	protected final void createItem()
	{
		Trajectory trajectory = new Trajectory();
		stack.push(trajectory);
	}

	public final Trajectory obtain()
	{
		return super.take();
	}
}
