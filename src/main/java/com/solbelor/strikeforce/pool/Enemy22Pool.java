/*
 * Supplies Boss4 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Boss4;

public final class Enemy22Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Boss4 enemy22 = new Boss4();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy22!!!!!!!!!");
        }

        stack.push(enemy22);
    }

}
