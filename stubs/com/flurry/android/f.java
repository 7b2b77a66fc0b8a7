package com.flurry.android;

/** Stand-in for an analytics SDK that this project doesn't hold: every call does nothing. */
public final class f {

	private f() {
	}

	public static void a(String event) {
	}
}
