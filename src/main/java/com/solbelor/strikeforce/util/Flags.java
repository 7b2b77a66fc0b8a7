package com.solbelor.strikeforce.util;

import android.util.Log;

import com.solbelor.strikeforce.config.GameConfig;

public final class Flags {
	/** SignupActivity gives its sign-up bonus gold while this is set. */
	public static boolean signupOffer = true;

	//////// conditional logging ////////////

	public static void log(String message) {
		// Logs only when GameConfig.debug is set.
		if (GameConfig.debug)
			Log.e("NORA", message);
	}

	///////// STRING CONVERSION //////////////////////////
	//////// BOOL
	public static String boolToString(boolean val) {
		if (val)
			return "1";
		else
			return "0";
	}

	/**
	 * Only exactly "1" is true. A null value throws NullPointerException.
	 */
	public static boolean stringToBool(String val) {
		return val.equals("1");
	}
}
