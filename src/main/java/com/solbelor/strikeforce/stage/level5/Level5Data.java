package com.solbelor.strikeforce.stage.level5;

import com.solbelor.strikeforce.util.LevelDataReader;
import com.solbelor.strikeforce.wave.WaveController;
import com.solbelor.strikeforce.wave.WaveManager;

public class Level5Data extends WaveController {

    @Override
    protected void initPathPrefix() {
        pathPrefix = "level/level5/";
    }

    /**
     * Overrides loading so that exactly one wave file is read.
     */
    @Override
    protected void loadWaveFiles() {
        // initPathPrefix must run first, because a null pathPrefix would produce "null1.dat".
        WaveManager wave = buildWave(LevelDataReader.readLevelFile(pathPrefix
                + "1.dat"));
        waves.add(wave);
        tracker.addChild(wave.timer, 1);
    }
}
