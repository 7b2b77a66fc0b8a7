/*
 * With showFrameRate set, GLGameActivity logs the frame rate.
 */
package com.solbelor.glengine3d.debug;

public final class DebugFlags {
	public static boolean showFrameRate;
	public static boolean logEnabled;
}
