package com.solbelor.strikeforce.stage.level4;

import com.solbelor.strikeforce.wave.WaveController;

/**
 * Only sets the path. Loading is left to WaveController.
 */
public class Level4Data extends WaveController {

    @Override
    protected void initPathPrefix() {
        pathPrefix = "level/level4/";
    }

}
