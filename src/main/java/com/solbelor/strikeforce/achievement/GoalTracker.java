/*
 * Steps through an ordered list of goals, one at a time; progress is the index of the next goal to
 * check. Goals added below the starting progress are marked done right away. advance tests the
 * current goal, tells the listener and moves on once it is met. The first call after the last goal
 * only sets completed. getLevel returns the index of the last goal met, or -1.
 */
package com.solbelor.strikeforce.achievement;

import java.util.ArrayList;

public final class GoalTracker {
	private int progress = 0;
	public boolean completed = false;

	private ArrayList<Goal> goals = new ArrayList<Goal>();
	private GoalListener listener = null;

	public GoalTracker(int currLevel) {
		progress = currLevel + 1; // next goal
	}

	public final void setListener(GoalListener pListener) {
		listener = pListener;
	}

	public final void addGoal(Goal pGoal) {
		goals.add(pGoal);
		if (goals.size() <= progress) {
			pGoal.done = true;
		}
	}

	public final void advance(int pCurrent) {
		// Once completed is set, later calls do nothing at all.
		if (progress == goals.size() && !completed) {
			completed = true;
			AchievementManager.pendingCount++;
			// complete all tracker
		} else if (!completed) {
			// process next goal
			Goal g = goals.get(progress);

			if (g instanceof CountGoal) {
				CountGoal cg = (CountGoal) g;
				cg.current = pCurrent;
			}

			g.done = g.isMet();
			if (g.done) {
				if (listener != null) {
					listener.onGoalMet(g);
				}
				progress++;
			}
		}
	}

	public final int getLevel() {
		int level = progress - 1;
		return level >= -1 ? level : -1;
	}
}
