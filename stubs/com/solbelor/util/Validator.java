package com.solbelor.util;

/** Stand-in for the maker's licence check, whose rule the first commit doesn't give: it always refuses. */
public final class Validator {

	private Validator() {
	}

	public static boolean isValid() {
		return false;
	}
}
