/*
 * Supplies Enemy32 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Enemy32;

public final class Enemy32Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Enemy32 enemy32 = new Enemy32();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy32!!!!!!!!!");
        }
        stack.push(enemy32);
    }

}
