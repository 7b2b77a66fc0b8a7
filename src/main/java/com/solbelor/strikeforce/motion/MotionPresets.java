package com.solbelor.strikeforce.motion;

/**
 * Tween keys shared by the enemies' moving parts: the turret of enemy 71 swells and settles while
 * it is out (scales, and the ticks between them).
 */
public final class MotionPresets {
	public static final float[] turretScales = { 1f, 1.1f, 1f };
	public static final int[] turretDurations = { 15, 15 };
}
