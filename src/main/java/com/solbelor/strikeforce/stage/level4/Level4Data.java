package com.solbelor.strikeforce.stage.level4;

import com.solbelor.strikeforce.stage.LevelStage;

/**
 * Only sets the path. Loading is left to LevelStage.
 */
public class Level4Data extends LevelStage {

    @Override
    protected void setLevelPath() {
        levelPath = "level/level4/";
    }

}
