/*
 * Lazily created singleton that owns one EnemyPool per enemy type and maps numeric type codes onto
 * them. Callers fetch the shared instance, ask obtainByType for a tuned enemy, and use clearAll to
 * empty the pools for codes 11 through 71.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.boss.Enemy;

public class EnemyPoolManager
{

    private static EnemyPoolManager instance;

    /**
     * Locks on the class for every call, so concurrent first calls still create exactly one
     * instance.
     */
    public static EnemyPoolManager getInstance()
    {
        synchronized (EnemyPoolManager.class)
        {
            if (instance == null)
            {
                instance = new EnemyPoolManager();
            }
            return instance;
        }
    }

    /**
     * All fifteen pools are built along with the instance; each prebuilds five enemies, so the
     * first getInstance constructs 75 enemies.
     */
    private Enemy11Pool enemy11Pool = new Enemy11Pool();
    private Enemy12Pool enemy12Pool = new Enemy12Pool();
    private Enemy21Pool enemy21Pool = new Enemy21Pool();
    private Enemy22Pool enemy22Pool = new Enemy22Pool();
    private Enemy31Pool enemy31Pool = new Enemy31Pool();
    private Enemy32Pool enemy32Pool = new Enemy32Pool();
    private Enemy41Pool enemy41Pool = new Enemy41Pool();
    private Enemy51Pool enemy51Pool = new Enemy51Pool();
    private Enemy61Pool enemy61Pool = new Enemy61Pool();
    private Enemy62Pool enemy62Pool = new Enemy62Pool();
    private Enemy71Pool enemy71Pool = new Enemy71Pool();
    private Bot1Pool bot1Pool = new Bot1Pool();
    private Bot2Pool bot2Pool = new Bot2Pool();
    private Bot3Pool bot3Pool = new Bot3Pool();
    private Bot4Pool bot4Pool = new Bot4Pool();

    /**
     * Codes 11 to 71 select the boss and enemy pools and 100 to 103 the bot pools; any other code
     * matches no case and returns null, so callers must check the result.
     */
    public final Enemy obtainByType(int enemyType)
    {
        Enemy enemy = null;

        switch (enemyType)
        {
            case 11:
                enemy = enemy11Pool.obtainTuned();
                break;
            case 12:
                enemy = enemy12Pool.obtainTuned();
                break;
            case 21:
                enemy = enemy21Pool.obtainTuned();
                break;
            case 22:
                enemy = enemy22Pool.obtainTuned();
                break;
            case 31:
                enemy = enemy31Pool.obtainTuned();
                break;
            case 32:
                enemy = enemy32Pool.obtainTuned();
                break;
            case 41:
                enemy = enemy41Pool.obtainTuned();
                break;
            case 51:
                enemy = enemy51Pool.obtainTuned();
                break;
            case 61:
                enemy = enemy61Pool.obtainTuned();
                break;
            case 62:
                enemy = enemy62Pool.obtainTuned();
                break;
            case 71:
                enemy = enemy71Pool.obtainTuned();
                break;

            case 100:
                enemy = bot1Pool.obtainTuned();
                break;

            case 101:
                enemy = bot2Pool.obtainTuned();
                break;

            case 102:
                enemy = bot3Pool.obtainTuned();
                break;

            case 103:
                enemy = bot4Pool.obtainTuned();
                break;
        }

        return enemy;
    }

    /**
     * Empties the eleven pools for codes 11 to 71; a cleared pool still works, because take builds
     * a fresh enemy when its stack is empty.
     */
    public final void clearAll()
    {
        enemy11Pool.clear();
        enemy12Pool.clear();
        enemy21Pool.clear();
        enemy22Pool.clear();
        enemy31Pool.clear();
        enemy32Pool.clear();
        enemy41Pool.clear();
        enemy51Pool.clear();
        enemy61Pool.clear();
        enemy62Pool.clear();
        enemy71Pool.clear();
    }
}
