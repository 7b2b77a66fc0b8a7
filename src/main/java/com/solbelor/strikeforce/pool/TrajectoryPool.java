package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.Trajectory;

public final class TrajectoryPool extends ObjectPool<Trajectory> {
	public TrajectoryPool() {
		// Nothing is prebuilt; trajectories are created one at a time by take.
		super(0);
	}

	@Override
	protected final void createItem()
	{
		Trajectory strike = new Trajectory();
		stack.push(strike);
	}

	public final Trajectory obtain()
	{
		return super.take();
	}
}
