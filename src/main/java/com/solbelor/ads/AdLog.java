/*
 * Writes info-level messages under the FelAd tag only while debugEnabled.
 */
package com.solbelor.ads;

import android.util.Log;

public class AdLog {
	public static boolean debugEnabled = false;

	public static void log(String msg) {
		if (debugEnabled) {
			Log.i("FelAd", msg);
		}
	}
}
