package com.solbelor.strikeforce.stage.level5;

import com.solbelor.strikeforce.stage.LevelLayer;
import com.solbelor.strikeforce.stage.LevelStage;
import com.solbelor.strikeforce.util.TextAssetLoader;

public class Level5Data extends LevelStage {

    @Override
    protected void setLevelPath() {
        levelPath = "level/level5/";
    }

    /**
     * Overrides loading so that exactly one layer file is read.
     */
    @Override
    protected void loadLevelData() {
        // setLevelPath must run first, because a null levelPath would produce "null1.dat".
        LevelLayer layer1 = createLayer(TextAssetLoader.read(levelPath
                + "1.dat"));
        levels.add(layer1);
        layer.addChild(layer1.sprite, 1);
    }
}
