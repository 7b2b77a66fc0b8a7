/*
 * Checks a goal tracker holding two count goals, with targets 1 and 50, whose listener adds each
 * met goal to a shared list. The first test raises the count step by step and checks which goals
 * fire, in what order, and how the level rises. The second starts the tracker at level 1 and
 * expects one pending achievement and no goal reports.
 */
package com.solbelor.strikeforce.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GoalTrackerTest {
	/**
	 * JUnit 4 builds a new test instance for each test method, so this list starts empty in every
	 * test.
	 */
	private final List<Goal> met = new ArrayList<Goal>();

	private static CountGoal goal(int target, String name) {
		CountGoal g = new CountGoal();
		g.target = target;
		g.resourceName = name;
		return g;
	}

	private GoalTracker tracker(int level) {
		GoalTracker t = new GoalTracker(level);
		t.addGoal(goal(1, "kill1"));
		t.addGoal(goal(50, "kill2"));
		t.setListener(new GoalListener() {
			@Override
			public void onGoalMet(Goal pGoal) {
				met.add(pGoal);
			}
		});
		return t;
	}

	@Test
	public void aCountGoalIsMetOnceWhenTheCountReachesItsTarget() {
		// Starting at level -1, a count of 0 meets nothing and 1 meets kill1, which brings the
		// level to 0. A count of 2 adds nothing, and 50 meets kill2, which brings the level to 1.
		GoalTracker t = tracker(-1);
		t.advance(0);
		assertEquals(0, met.size());
		t.advance(1);
		t.advance(2);
		assertEquals(1, met.size());
		assertEquals("kill1", met.get(0).resourceName);
		assertTrue(met.get(0).done);
		assertEquals(0, t.getLevel());
		t.advance(50);
		assertEquals(2, met.size());
		assertEquals(1, t.getLevel());
	}

	@Test
	public void aFinishedTrackerCountsOnceAndGoalsAlreadyReachedStayQuiet() {
		// pendingCount is static, so it is zeroed first so that this test's single increment can
		// be checked.
		AchievementManager.pendingCount = 0;
		GoalTracker t = tracker(1);
		// Both counts pass both targets, yet no goal is reported because the tracker started at
		// level 1.
		t.advance(60);
		t.advance(70);
		assertEquals(0, met.size());
		assertTrue(t.completed);
		assertEquals(1, AchievementManager.pendingCount);
	}
}
