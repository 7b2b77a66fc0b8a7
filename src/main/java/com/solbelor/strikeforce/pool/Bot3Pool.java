/*
 * Supplies RouteCEnemy instances to EnemyPool, which prebuilds five and tunes each on take; with
 * debug on, each construction logs a line.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.RouteCEnemy;

public final class Bot3Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        RouteCEnemy bot3 = new RouteCEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new Bot3!!!!!!!!!");
        }
        stack.push(bot3);
    }

}
