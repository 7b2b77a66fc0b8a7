/*
 * Supplies Boss2 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Boss2;

public final class Enemy12Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Boss2 enemy12 = new Boss2();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy12!!!!!!!!!");
        }

        stack.push(enemy12);
    }

}
