package com.solbelor.strikeforce.wave.level;

import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.util.Flags;

/**
 * Current level information
 *
 */
public final class LevelData
{
	/**
	 * One entry per level. Entries are null until loadLevels runs.
	 */
	public static LevelInfo[] levels = new LevelInfo[5];
	public static int currentLevel;
	public static float[] difficultyScales = new float[]{1.0F, 1.5F, 2.0F, 2.5F, 1.0F};
	

	/**
	 * True when the 1-based number is a multiple of 3, except 21. Level 2 gives 3, so true; level
	 * 20 gives 21, so false.
	 */
	public static boolean isSpecialLevel(int level)
	{
		return level + 1 != 21 && (level + 1) % 3 == 0;
	}
	/**
	 * Load all levels information. Create an instance for every level, and then
	 * configure unlocked, stars and progress information from DataStore
	 */
	public static void loadLevels()
	{
		for (int i = 0; i < levels.length; i++)
		{
			levels[i] = new LevelInfo();
		}

		levels[0].id = 0;
		levels[0].unlocked = true;

		levels[1].id = 1;
		levels[1].requiredScore = 500;

		levels[2].id = 2;
		levels[2].requiredScore = 500;

		levels[3].id = 3;
		levels[3].requiredScore = 500;

		levels[4].id = 4;
		levels[4].enemyCount = 10;
		levels[4].maxWaves = 1;

		currentLevel = 0;
		
		// Saved data replaces only unlocked, stars and progress. More than five saved rows would
		// overrun levels.
		if ((!StoreConfig.isFirstPlay) && (DataStore.hasTable("tb_level")))
		{
			LevelInfo[] levelInfoTemp = DataStore.loadLevels();

			for (int i = 0; i < levelInfoTemp.length; i++)
			{
				levels[i].unlocked = levelInfoTemp[i].unlocked;
				levels[i].stars = levelInfoTemp[i].stars;
				levels[i].progress = levelInfoTemp[i].progress;
			}
		}
	}

	/**
	 * Save current wave progress to DataStore
	 */
	public static void saveCurrentLevel()
	{
		if ((levels != null) && (DataStore.hasTable("tb_level")))
		{
			// currentLevel must index an entry already created by loadLevels.
			DataStore.saveLevel(levels[currentLevel]);
		}
	}

	/**
	 * Save all level data when the game is going to quit
	 */
	public static void saveAllLevels()
	{
		if (GameConfig.debug)
		{
			Flags.log("SAVE LEVEL EXIT");
		}

		if ((levels != null) && (DataStore.hasTable("tb_level")))
		{
			for (int i = 0; i < levels.length; i++)
			{
				DataStore.saveLevel(levels[i]);
			}
		}
	}
}
