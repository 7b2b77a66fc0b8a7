/*
 * Shows a string resource as an Android toast on the given Context: showLong uses
 * Toast.LENGTH_LONG, and showShort, which show simply forwards to, uses Toast.LENGTH_SHORT.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(Context context, int resId) {
		showShort(context, resId);
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
