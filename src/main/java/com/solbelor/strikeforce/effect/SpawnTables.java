/*
 * Fixed strike layouts for four maps: per map, the EnemyStrike set gives x, y and scale, and the
 * Strike set adds a kind. Strike sets match the xs, ys, scales and kinds parameters of
 * EnemyWaveEffect.setup, and EnemyStrike sets match those of TrailWaveEffect.setup. Within each
 * set the arrays have equal length.
 */
package com.solbelor.strikeforce.effect;

public final class SpawnTables
{
  /**
   * Six entries each, with scales rising from 0.9 to 2.5 in order.
   */
  public static int[] map0EnemyStrikeX = {417, 419, 492, 497, 532, 635};
  public static int[] map0EnemyStrikeY = {222, 213, 208, 189, 188, 193};
  public static float[] map0EnemyStrikeScales = {0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f};
  /**
   * Ten entries each; in EnemyWaveEffect kind 0 picks the bomb frames and any other value picks
   * the texture series.
   */
  public static int[] map0StrikeX = {100, 220, 139, 353, 437, 301, 484, 650, 800, 523};
  
  public static int[] map0StrikeY = {310, 274, 160, 124, 193, 207, 191, 233, 219, 227};
  public static float[] map0StrikeScales = {0.7f, 1.2f, 1.6f, 1.0f, 1.0f, 2.5f, 0.7f, 0.9f, 1.0f, 2.5f};
  public static int[] map0StrikeKinds = {1, 1, 1, 1, 0, 0, 1, 1, 1, 0};
  /**
   * Seven entries each.
   */
  public static int[] map1EnemyStrikeX = {300, 270, 324, 245, 330, 200, 400};
  
  public static int[] map1EnemyStrikeY = {200, 195, 210, 225, 218, 200, 190};
  public static float[] map1EnemyStrikeScales = {0.6f, 0.9f, 1.3f, 1.8f, 2.2f, 2.5f, 3.0f};
  /**
   * Eleven entries each in map1's Strike set.
   */
  public static int[] map1StrikeX = {78, 188, 234, 311, 340, 450, 500, 600, 696, 677, 767};
  public static int[] map1StrikeY = {220, 201, 226, 223, 201, 218, 226, 197, 277, 221, 198};
  
  public static float[] map1StrikeScales = {1.2f, 0.9f, 1.2f, 1.5f, 0.6f, 0.8f, 1.2f, 0.8f, 0.6f, 1.1f, 1.3f};
  public static int[] map1StrikeKinds = {1, 1, 0, 0, 1, 1, 0, 1, 1, 0, 1};
  /**
   * Seven entries each.
   */
  public static int[] map2EnemyStrikeX = {380, 320, 360, 225, 320, 110, 290};
  public static int[] map2EnemyStrikeY = {250, 250, 245, 266, 240, 230, 185};
  
  public static float[] map2EnemyStrikeScales = {0.7f, 0.9f, 1.3f, 1.8f, 2.2f, 2.5f, 3.0f};
  /**
   * map2StrikeX, map2StrikeY and map2StrikeScales each hold 14 entries.
   */
  public static int[] map2StrikeX = {50, 80, 160, 150, 230, 295, 355, 387, 487, 580, 605, 715, 785, 795};
  public static int[] map2StrikeY = {340, 200, 320, 255, 285, 295, 270, 283, 258, 290, 260, 315, 355, 245};
  public static float[] map2StrikeScales = {1.3f, 0.9f, 0.7f, 1.5f, 0.7f, 0.5f, 0.8f, 0.56f, 0.82f, 0.7f, 1.1f, 0.85f, 0.4f, 1.0f};
  
  /**
   * Fourteen kinds, matching the three arrays above; in EnemyWaveEffect the last entry's sprite is
   * the one whose finish closes the wave.
   */
  public static int[] map2StrikeKinds = {1, 1, 1, 0, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1};
  /**
   * Six entries each.
   */
  public static int[] map3EnemyStrikeX = {347, 311, 372, 327, 432, 355};
  public static int[] map3EnemyStrikeY = {212, 210, 208, 200, 201, 193};
  public static float[] map3EnemyStrikeScales = {0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f};
  
  /**
   * Eleven entries each in map3's Strike set.
   */
  public static int[] map3StrikeX = {110, 125, 270, 280, 400, 350, 500, 570, 520, 520, 780};
  public static int[] map3StrikeY = {340, 200, 220, 150, 220, 182, 400, 370, 230, 150, 250};
  public static float[] map3StrikeScales = {0.9f, 1.3f, 0.9f, 1.5f, 0.9f, 0.6f, 0.66f, 0.82f, 0.92f, 1.6f, 1.0f};
  public static int[] map3StrikeKinds = {1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1};
}
