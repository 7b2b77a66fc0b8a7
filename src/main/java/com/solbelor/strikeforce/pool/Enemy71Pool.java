/*
 * Supplies ShooterEnemy instances to EnemyPool, which prebuilds five and tunes each one on take;
 * when debug is on, each construction writes a log line.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.ShooterEnemy;

public final class Enemy71Pool extends EnemyPool
{
    @Override
    protected final void createItem()
    {
        ShooterEnemy enemy71 = new ShooterEnemy();
        if (GameConfig.debug)
        {
            Logger.debug("new Enemy71!!!!!!!!!");
        }
        stack.push(enemy71);
    }

}
