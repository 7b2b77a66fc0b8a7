/*
 * Supplies Enemy41 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Enemy41;

public final class Enemy41Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Enemy41 enemy41 = new Enemy41();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy41!!!!!!!!!");
        }
        stack.push(enemy41);
    }

}
