/*
 * Wave controller that only sets pathPrefix to the level2 folder; Level4Scene uses it.
 */
package com.solbelor.strikeforce.stage.level4;

import com.solbelor.strikeforce.wave.WaveController;

public final class Level2Config extends WaveController
{
    @Override
    protected final void initPathPrefix()
    {
        this.pathPrefix = "level/level2/";
    }
}
