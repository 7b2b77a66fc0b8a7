package com.solbelor.strikeforce.wave;

/**
 * Creates the enemies of a wave: each WaveManager calls it with an enemy type code when that
 * enemy's turn comes.
 */
public interface EnemyCreator {
    void createEnemy(int type);
}
