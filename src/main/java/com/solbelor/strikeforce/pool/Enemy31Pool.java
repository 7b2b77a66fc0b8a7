/*
 * Supplies Boss5 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Boss5;

public final class Enemy31Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Boss5 enemy31 = new Boss5();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy31!!!!!!!!!");
        }

        stack.push(enemy31);
    }

}
