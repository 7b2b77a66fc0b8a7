package com.solbelor.strikeforce.wave;

/**
 * Told of each shot the player fires (BattleUi's fire loop); the battle scene hit-tests it.
 */
public interface Listener {
    void onShot();
}
