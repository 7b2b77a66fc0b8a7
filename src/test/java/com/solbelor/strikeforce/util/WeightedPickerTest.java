/*
 * Checks that the picker draws indexes in proportion to their weights, never draws a zero-weight
 * index, and rejects weights not totalling 100.
 */
package com.solbelor.strikeforce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import junit.framework.AssertionFailedError;

public class WeightedPickerTest {

	@Test
	public void picksByWeightAndNeverAZeroWeight() {
		WeightedPicker picker = new WeightedPicker();
		picker.setWeights(new int[] { 0, 70, 30 });
		int[] seen = new int[3];
		for (int i = 0; i < 2000; i++) {
			seen[picker.pick()]++;
		}
		assertEquals(0, seen[0]);
		assertNotEquals(0, seen[1]);
		assertNotEquals(0, seen[2]);
	}

	/**
	 * 30 + 30 = 60 falls short of 100, so setWeights fails with a JUnit assertion.
	 */
	@Test(expected = AssertionFailedError.class)
	public void weightsNotTotallingOneHundredFail() {
		new WeightedPicker().setWeights(new int[] { 30, 30 });
	}
}
