package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.RouteBEnemy;

public final class Bot2Pool extends EnemyPool
{
    /**
     * This pool holds RouteBEnemy instances; five are built at construction, more when take runs dry.
     */
    @Override
    protected final void createItem()
    {
        RouteBEnemy bot2 = new RouteBEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new bot2!!!!!!!!!");
        }
        stack.push(bot2);
    }

}
