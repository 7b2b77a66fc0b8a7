/*
 * Supplies Enemy51 instances to EnemyPool, which builds five at construction and tunes each one on
 * take; debug mode logs every construction.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Enemy51;

public final class Enemy51Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        Enemy51 enemy51 = new Enemy51();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy51!!!!!!!!!");
        }
        stack.push(enemy51);
    }

}
