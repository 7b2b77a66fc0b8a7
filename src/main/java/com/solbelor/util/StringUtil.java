package com.solbelor.util;

public final class StringUtil {

	private StringUtil() {
	}

	/** True when s holds at least one character. */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
