package com.analytics.sdk.events;

/** Stand-in for an analytics SDK that this project doesn't hold: every call does nothing. */
public final class Analytics {

	private Analytics() {
	}

	public static void onLevelStart(String level) {
	}

	public static void onLevelQuit(String level) {
	}
}
