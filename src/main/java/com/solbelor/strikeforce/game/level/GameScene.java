package com.solbelor.strikeforce.game.level;

import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;

/**
 * A level's battle. current is the level being played; pausing it stops the whole battle's
 * updates, as the pause menu does, while it stays drawn.
 */
public abstract class GameScene {
    public static GameScene current;

    public final void pause() {
        GameContext.battleController.battleNode.pause();
    }

    public final void resume() {
        GameContext.battleController.battleNode.resume();
    }

    public final boolean isPaused() {
        return GameContext.battleSet.levelManager.isPaused();
    }

    /** True while a battle runs (game state 100). */
    public final boolean isPlaying() {
        return GameConfig.state == 100;
    }
}
