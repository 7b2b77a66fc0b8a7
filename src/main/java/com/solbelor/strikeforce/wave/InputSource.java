package com.solbelor.strikeforce.wave;

/**
 * Creates the enemies of a wave: each WaveManager calls it with an enemy type code when that
 * enemy's turn comes.
 */
public interface InputSource {
    void createEnemy(int type);
}
