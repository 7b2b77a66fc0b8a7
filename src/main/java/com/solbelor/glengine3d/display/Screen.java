package com.solbelor.glengine3d.display;

/**
 * The design screen. Positions are in its units, with y growing upward; scaleX and scaleY convert
 * them to device pixels.
 */
public final class Screen {
	public static int width = 854;
	public static int height = 480;
	public static float scaleX = 1;
	public static float scaleY = 1;
}
