/*
 * Supplies Enemy61 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Enemy61;

public final class Enemy61Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Enemy61 enemy61 = new Enemy61();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy61!!!!!!!!!");
        }
        stack.push(enemy61);
    }

}
