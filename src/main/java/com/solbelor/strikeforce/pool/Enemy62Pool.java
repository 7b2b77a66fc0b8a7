/*
 * Supplies ArmoredEnemy instances to EnemyPool, which prebuilds five and tunes each one on take;
 * when debug is on, each construction writes a log line.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.ArmoredEnemy;

public final class Enemy62Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        ArmoredEnemy enemy62 = new ArmoredEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy61!!!!!!!!!");
        }
        stack.push(enemy62);
    }

}
