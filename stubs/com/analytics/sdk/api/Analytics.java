package com.analytics.sdk.api;

/** Stand-in for an analytics SDK that this project doesn't hold: every call does nothing. */
public final class Analytics {

	private Analytics() {
	}

	public static void logEvent(String event) {
	}
}
