package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.enemy.Bot3;

public final class Bot3Pool extends EnemyPool
{
    /**
     * Called five times by the EnemyPool constructor and again each time the pool is empty.
     */
    @Override
    protected final void createItem()
    {
        Bot3 bot3 = new Bot3();
        if (GameConfig.debug)
        {
            Logger.debug("new Bot3!!!!!!!!!");
        }
        stack.add(bot3);
    }

}
