/*
 * Rolls the dice 6000 times and expects about four in six true: near 4000, within 300 either way.
 */
package com.solbelor.strikeforce.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiceTest {

	@Test
	public void rollsTrueFourTimesInSix() {
		int hits = 0;
		for (int i = 0; i < 6000; i++) {
			if (Dice.roll()) {
				hits++;
			}
		}
		assertTrue(String.valueOf(hits), hits > 3700 && hits < 4300);
	}
}
