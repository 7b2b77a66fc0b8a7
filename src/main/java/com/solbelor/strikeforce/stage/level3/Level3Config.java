/*
 * Wave controller whose only customisation is setting pathPrefix to the level3 folder.
 */
package com.solbelor.strikeforce.stage.level3;

import com.solbelor.strikeforce.wave.WaveController;

public final class Level3Config extends WaveController
{
    @Override
    protected final void initPathPrefix()
    {
        this.pathPrefix = "level/level3/";
    }
}
