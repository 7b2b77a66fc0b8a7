package com.solbelor.strikeforce.stage.level5;

import com.solbelor.strikeforce.util.LevelDataReader;
import com.solbelor.strikeforce.wave.WaveController;
import com.solbelor.strikeforce.wave.WaveManager;

public class Level5Data extends WaveController {

    @Override
    protected void initWaves() {
        pathPrefix = "level/level5/";
    }

    /**
     * Overrides loading so that exactly one layer file is read.
     */
    @Override
    protected void loadWaveFiles() {
        // initWaves must run first, because a null pathPrefix would produce "null1.dat".
        WaveManager layer1 = buildWave(LevelDataReader.readLevelFile(pathPrefix
                + "1.dat"));
        waves.add(layer1);
        tracker.addChild(layer1.timer, 1);
    }
}
