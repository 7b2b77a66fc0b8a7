package com.solbelor.strikeforce.config;

/**
 * Global game state and settings, all static.
 */
public final class GameConfig {
	public static boolean debug = false;
	/** Enemy attacks take no blood while set. */
	public static boolean invincible = false;

	/**
	 * Where the game is: 0 menu, 1 and 5 the shop screens, 100 battle, 200 paused, 300 round
	 * over, 500 the weapon shop opened from battle.
	 */
	public static int state = 0;

	/** The player's health in battle, from 0 to maxBlood. */
	public static int blood = 100;
	public static int maxBlood = 100;
	/** The blood a round starts with. */
	public static int initialBlood = 100;
	/** Blood one blood box gives back. */
	public static int hpPackAmount = 30;
	/** Battle ticks per point of blood regained. */
	public static int regenInterval = 30;
	/** What a revive costs, set when the revive offer shows. */
	public static int reviveCost;

	/** Cash earned this round; the round-end screen scales it by the level's difficulty. */
	public static int money = 0;
	/** Score earned this round, credited as experience. */
	public static int score = 0;
	/** Headshot bonus earned this round, credited as cash without scaling. */
	public static int bonusCash = 0;
	/** Gold earned this round. */
	public static int earnedGold = 0;

	/** Enemies of the running wave not killed yet, out of enemiesTotal. */
	public static int enemiesLeft = 0;
	public static int enemiesTotal = 0;
	public static int enemiesToKill = 0;

	/** Sensor aim sensitivity, one of StoreConfig.aimSensitivities. */
	public static float aimSensitivity = 4.3f;
	public static boolean knifeMode = false;
	/** The gun fires shells instead of bullets. */
	public static boolean shellMode = false;
	/** Set while the player's own air strike runs: the strike then hurts no one on our side. */
	public static boolean airStrikeActive = false;

	public static boolean isLoaded = false;
	public static boolean isClickMode = false;
	/** Screen diagonal in inches. */
	public static float screenSize;
	/** The mode picked on MenuPage: 1 arcade, 2 shop, 3 campaign, 4 mission, 5 garage. */
	public static int currentMode = 0;
	/** Set to 2 when a wave earns a new star. */
	public static int unlockState = 0;

	/** Clears what the round has earned. */
	public static void resetRound() {
		money = 0;
		score = 0;
		bonusCash = 0;
		earnedGold = 0;
	}

	/** Whether the first gold purchase has had its bonus; DataStore keeps it with the profile. */
	private static boolean firstBuyBonusUsed = false;

	public static boolean isFirstBuyBonusUsed() {
		return firstBuyBonusUsed;
	}

	public static void setFirstBuyBonusUsed() {
		firstBuyBonusUsed = true;
	}
}
