/*
 * Seven fixed dust layouts; DustEffect's constructor picks one group at random and keeps
 * references to its four arrays.
 */
package com.solbelor.strikeforce.effect;

/**
 * Per group, Kinds holds 4 texture choices in 1..3. Dx and Dy hold 3 offsets, each from the
 * previous particle. Angles holds the 4 rotation angles that DustEffect passes to setRotation.
 */
public final class DustTables
{
  /**
   * Offsets accumulate, so group1 puts the particles at (0,0), (-100,-75), (10,-150) and
   * (-80,-190) relative to the first.
   */
  public static int[] group1Kinds = {1, 2, 2, 3};
  public static int[] group1Dx = {-100, 110, -90};
  public static int[] group1Dy = {-75, -75, -40};
  public static int[] group1Angles = {5, -75, 0, -40};
  
  /**
   * The arrays are public and writable, so writing into one changes every effect that picked its
   * group, including ones already built.
   */
  public static int[] group2Kinds = {1, 2, 3, 3};
  public static int[] group2Dx = {-80, -18, 106};
  public static int[] group2Dy = {50, -142, 15};
  public static int[] group2Angles = {0, 0, 0, 52};
 
  public static int[] group3Kinds = {1, 2, 3, 3};
  public static int[] group3Dx = {-40, 161, -258};
  public static int[] group3Dy = {189, -51, 65};
  public static int[] group3Angles = {-90, -45, 20, -70};
  
  /**
   * group4 uses only textures 1 and 2.
   */
  public static int[] group4Kinds = {1, 1, 2, 2};
  public static int[] group4Dx = {27, 64, -106};
  public static int[] group4Dy = {100, -128, 101};
  public static int[] group4Angles = {30, -40, -90, 180};
  
  public static int[] group5Kinds = {1, 1, 2, 3};
  public static int[] group5Dx = {47, 51, -51};
  public static int[] group5Dy = {-20, 29, -29};
  public static int[] group5Angles = {20, 60, -165, 30};
  
  public static int[] group6Kinds = {1, 1, 2, 3};
  public static int[] group6Dx = {40, -100, 161};
  public static int[] group6Dy = {-80, 31, -1};
  public static int[] group6Angles = {0, -20, 17, 0};
  
  public static int[] group7Kinds = {1, 2, 2, 3};
  public static int[] group7Dx = {-150, 135, -94};
  public static int[] group7Dy = {-80, 12, -82};
  public static int[] group7Angles = {0, -5, -80, 0};
}
