package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.boss.Progress;

public final class Bot2Pool extends EnemyPool
{
    /**
     * This pool holds Progress instances; five are built at construction, more when take runs dry.
     */
    @Override
    protected final void createItem()
    {
        Progress bot2 = new Progress();
        if (GameConfig.debug)
        {
            Logger.debug("new bot2!!!!!!!!!");
        }
        stack.add(bot2);
    }

}
