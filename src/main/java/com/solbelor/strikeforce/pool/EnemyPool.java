/*
 * Base for the enemy pools: it prebuilds five enemies and sends every take through obtainTuned.
 * That method resets the enemy and picks a difficultyScale from the level index, adds a bonus for
 * the level's progress, multiplies for special levels, and only then calls initStats.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.wave.level.LevelData;

public abstract class EnemyPool extends ObjectPool<Enemy>
{
    public EnemyPool()
    {
        super(5);
    }

    // Every enemy taken from the pool is tuned to the current level.
    @Override
    public final Enemy take()
    {
        return obtainTuned();
    }

    /*
     * For level system.
     */
    public final Enemy obtainTuned()
    {
        // The special check is passed progress minus one, so progress 10 asks about 9.
        boolean isSpecial = LevelData.isSpecialLevel(LevelData.levels[LevelData.currentLevel].progress - 1);

        // This must call ObjectPool.take directly; calling the overridden take here would recurse
        // without end.
        Enemy enemy = super.take();
        enemy.reset();

        switch (LevelData.currentLevel)
        {
            case 0:
                enemy.difficultyScale = 0.5f;
                break;
            case 1:
                enemy.difficultyScale = 1.2f;
                break;
            case 2:
                enemy.difficultyScale = 2.0f;
                break;
            case 3:
                enemy.difficultyScale = 3f;
                break;
            case 4:
                // Level 4 scales by the share of enemies already gone, in integer math: 30 left of
                // 50 gives 100 - 60 = 40, which falls in the 1.6 band.
                int diff = 100 - GameConfig.enemiesLeft * 100 / GameConfig.enemiesTotal;
                if (diff < 0)
                {
                    diff = 0;
                }
                if (diff > 100)
                {
                    diff = 100;
                }

                if (diff <= 20)
                {
                    enemy.difficultyScale = 1.0f;
                }
                else if (diff <= 40)
                {
                    enemy.difficultyScale = 1.6f;
                }
                else if (diff <= 60)
                {
                    enemy.difficultyScale = 2.5f;
                }
                else if (diff <= 80)
                {
                    enemy.difficultyScale = 3.3f;
                }
                else
                {
                    enemy.difficultyScale = 4.5f;
                }

                break;
            default:
                enemy.difficultyScale = 1.0f;
                break;
        }

        // The progress bonus adds nothing below 7, 0.2 from 7 to 13, and 0.4 from 14 up.
        if (LevelData.levels[LevelData.currentLevel].progress < 7)
        {
            enemy.difficultyScale += 0f;
        }
        else if (LevelData.levels[LevelData.currentLevel].progress < 14)
        {
            enemy.difficultyScale += 0.2f;
        }
        else
        {
            enemy.difficultyScale += 0.4f;
        }

        // Example: level 4 at 1.6 with progress 10 on a special level ends at (1.6 + 0.2) * 1.5 =
        // 2.7.
        if (isSpecial)
        {
            enemy.difficultyScale *= 1.5f;
        }

        enemy.initStats();
        return enemy;
    }
}
