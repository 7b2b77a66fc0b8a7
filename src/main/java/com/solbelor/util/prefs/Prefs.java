/*
 * Each call fetches the default SharedPreferences from the given Context anew; reads fall back to
 * the given default or to 0, and each write opens its own editor for its one value.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default SharedPreferences, one value at a time. */
public final class Prefs {

	private Prefs() {
	}

	private static SharedPreferences get(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	/** 0 when the key was never stored. */
	public static int getInt(Context context, String key) {
		return get(context).getInt(key, 0);
	}

	/**
	 * commit writes at once on the calling thread and returns a success flag, which is not used
	 * here.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
