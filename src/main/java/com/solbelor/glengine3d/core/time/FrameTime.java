/*
 * Keeps one time value in a static field for any code to set and read.
 */
package com.solbelor.glengine3d.core.time;

public final class FrameTime {
	private static long time;

	public static long getTime() {
		return time;
	}

	public static void setTime(long time) {
		FrameTime.time = time;
	}

}
