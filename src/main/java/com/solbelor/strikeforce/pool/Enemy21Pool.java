/*
 * Supplies Boss3 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Boss3;

public final class Enemy21Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Boss3 enemy21 = new Boss3();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy21!!!!!!!!!");
        }

        stack.push(enemy21);
    }

}
