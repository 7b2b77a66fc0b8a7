/*
 * Record for one level. A new one is locked, with zero stars, progress 1, maxWaves 21,
 * requiredScore and enemyCount 0, and code ABCD.
 */
package com.solbelor.strikeforce.wave.level;

public final class LevelInfo
{
  public int id;
  public int stars;
  public int requiredScore;
  public int maxWaves;
  public int progress;
  public int enemyCount;
  public boolean unlocked;
  public String code;

  public LevelInfo()
  {
    unlocked = false;
    requiredScore = 0;
    enemyCount = 0;
    maxWaves = 21;

    stars = 0;

    progress = 1;

    code = "ABCD";
  }
}
