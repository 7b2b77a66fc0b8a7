/*
 * Supplies RouteDEnemy instances to EnemyPool, which prebuilds five and tunes each on take; with
 * debug on, each construction logs a line.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.RouteDEnemy;

public final class Bot4Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        RouteDEnemy bot4 = new RouteDEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new bot4!!!!!!!!!");
        }
        stack.push(bot4);
    }

}
