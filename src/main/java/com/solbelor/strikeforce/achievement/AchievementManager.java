/*
 * Keeps one GoalTracker per tracked stat in a static TreeMap, keyed "K" for kills, "H" for
 * headshots and "D" for deaths, and mirrors each tracker's level in static fields. reset rebuilds
 * every tracker from the PlayerProfile totals, so tiers already reached start out done. It also
 * gives all trackers one listener that shows AchievementPopup. onKill and onHeadshot then feed the
 * current totals to the matching tracker. Until reset has run the map is empty, so both calls do
 * nothing.
 */
package com.solbelor.strikeforce.achievement;

import com.solbelor.strikeforce.profile.PlayerProfile;

import java.util.TreeMap;

public final class AchievementManager {
	private static TreeMap<String, GoalTracker> trackers = new TreeMap<String, GoalTracker>();

	private static int killLevel = -1; // kill
	private static int headshotLevel = -1; // headshot
	private static int dieLevel = -1;

	public static int pendingCount = 0;

	/**
	 * The level thresholds match the goal targets added below. For example, 600 kills gives
	 * killLevel 2, so the tracker starts at progress 3, kill1 to kill3 are marked done, and kill4
	 * (1000) is the next goal checked. Any kill count above 0 counts as level 0, matching kill1's
	 * target of 1.
	 */
	public static final void reset() {
		if (trackers != null) {
			trackers.clear();
		}

		// init progress
		// kill
		if (PlayerProfile.killedEnemies >= 5000)
			killLevel = 4;
		else if (PlayerProfile.killedEnemies >= 1000)
			killLevel = 3;
		else if (PlayerProfile.killedEnemies >= 500)
			killLevel = 2;
		else if (PlayerProfile.killedEnemies >= 50)
			killLevel = 1;
		else if (PlayerProfile.killedEnemies > 0)
			killLevel = 0;
		else
			killLevel = -1;

		// headshot
		if (PlayerProfile.headShots >= 1500)
			headshotLevel = 2;
		else if (PlayerProfile.headShots >= 300)
			headshotLevel = 1;
		else if (PlayerProfile.headShots >= 30)
			headshotLevel = 0;
		else
			headshotLevel = -1;

		// die
		if (PlayerProfile.died >= 500) {
			dieLevel = 2;
		} else if (PlayerProfile.died >= 100) {
			dieLevel = 1;
		} else if (PlayerProfile.died >= 5) {
			dieLevel = 0;
		} else {
			dieLevel = -1;
		}

		// Zeroed on each reset; GoalTracker.advance adds one the first time a tracker is called
		// after passing its last goal.
		pendingCount = 0;

		GoalTracker kill = new GoalTracker(killLevel);
		kill.addGoal(createGoal(1, "kill1"));
		kill.addGoal(createGoal(50, "kill2"));
		kill.addGoal(createGoal(500, "kill3"));
		kill.addGoal(createGoal(1000, "kill4"));
		kill.addGoal(createGoal(5000, "kill5"));
		trackers.put("K", kill);

		GoalTracker headShot = new GoalTracker(headshotLevel);
		headShot.addGoal(createGoal(30, "headshot1"));
		headShot.addGoal(createGoal(300, "headshot2"));
		headShot.addGoal(createGoal(1500, "headshot3"));
		trackers.put("H", headShot);

		GoalTracker die = new GoalTracker(dieLevel);
		die.addGoal(createGoal(5, "die1"));
		die.addGoal(createGoal(100, "die2"));
		die.addGoal(createGoal(500, "die3"));
		trackers.put("D", die);

		GoalListener listener = new GoalListener() {
			@Override
			public void onGoalMet(Goal pGoal) {
				AchievementPopup.getInstance().showAchievement(pGoal);
			}

		};

		// All three trackers share the same listener instance.
		for (String key : trackers.keySet()) {
			trackers.get(key).setListener(listener);
		}
	}

	public static final void onKill() {
		recordProgress("K", PlayerProfile.killedEnemies);
	}

	public static final void onHeadshot() {
		recordProgress("H", PlayerProfile.headShots);
	}

	/**
	 * An unknown key does nothing. Each call moves a tracker past at most one goal. For example,
	 * at kill2 (50) with a total of 600, this call meets kill2; kill3 (500) is only reached on the
	 * next call. A level of -1 is not copied back.
	 */
	private static final void recordProgress(String pKey, int pStats) {
		if (trackers.containsKey(pKey)) {
			GoalTracker tracker = trackers.get(pKey);
			tracker.advance(pStats);

			int currLevel = trackers.get(pKey).getLevel();
			if (currLevel >= 0) {
				if (pKey.equals("K")) {
					killLevel = currLevel;
				} else if (pKey.equals("H")) {
					headshotLevel = currLevel;
				} else if (pKey.equals("D")) {
					dieLevel = currLevel;
				}
			}
		}
	}

	/**
	 * current is left at 0 until advance writes the first count.
	 */
	private static final CountGoal createGoal(int pTargetCount, String pResName) {
		CountGoal g = new CountGoal();
		g.target = pTargetCount;
		g.resourceName = pResName;
		return g;
	}
}
