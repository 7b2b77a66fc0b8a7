/*
 * Met once the recorded current count reaches the target count.
 */
package com.solbelor.strikeforce.achievement;

public final class CountGoal extends Goal {
	public int current = 0;
	public int target = 0;

	@Override
	public boolean isMet() {
		return current >= target;
	}
}
