/*
 * Rolls 0 to 5 uniformly; true for 2 through 5, four in six.
 */
package com.solbelor.strikeforce.util;

public final class Dice {
	public static boolean roll() {
		final int sides = 6;

		int roll = (int) (Math.random() * sides);

		if (roll > 1)
			return true;

		return false;
	}
}
