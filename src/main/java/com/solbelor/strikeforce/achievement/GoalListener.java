package com.solbelor.strikeforce.achievement;

/**
 * Told by GoalTracker when one of its goals is met.
 */
public interface GoalListener {
	void onGoalMet(Goal pGoal);
}
