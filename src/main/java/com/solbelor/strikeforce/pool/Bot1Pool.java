/*
 * Supplies RouteAEnemy instances to EnemyPool, which prebuilds five and tunes each on take; with
 * debug on, each construction logs a line.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.RouteAEnemy;

public final class Bot1Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        RouteAEnemy bot1 = new RouteAEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new bot1!!!!!!!!!");
        }
        stack.push(bot1);
    }

}
