package com.a.a.a;

import android.content.Context;

/** Stand-in for an analytics SDK that this project doesn't hold: every call does nothing. */
public final class a_2 {

	private a_2() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void a(String event) {
	}

	public static void b(String event) {
	}

	public static void c(String event) {
	}

	public static void a(double amount, int count) {
	}

	public static void a(Context context, String event) {
	}
}
