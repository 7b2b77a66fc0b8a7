/*
 * Writes debug messages to the Android log only while DebugFlags.logEnabled is set.
 */
package com.solbelor.glengine3d.log;

import android.util.Log;

import com.solbelor.glengine3d.debug.DebugFlags;

public final class Logger {
	public static void debug(String message) {
		if (DebugFlags.logEnabled) {
			Log.d("glengine3d", message);
		}
	}
}
