/*
 * Supplies Boss1 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Boss1;

public final class Enemy11Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Boss1 enemy11 = new Boss1();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy11!!!!!!!!!");
        }

        stack.push(enemy11);
    }

}
