/*
 * Picks an index at random, each with a chance of its weight out of 100. Weights become
 * consecutive ranges by prefix sum, and pick finds the range holding a roll from 0 to 99. With the
 * default {100, 0}, index 0 is always picked.
 */
package com.solbelor.strikeforce.util;

import java.util.ArrayList;
import java.util.Random;

import junit.framework.Assert;

public final class WeightedPicker {
	public int[] weights = { 100, 0 };
	public ArrayList<WeightedEntry> entries;
	public Random random;

	public int count;
	public boolean valid;

	{
		init();
	}

	private void init() {
		valid = false;
		random = new Random();
		this.entries = new ArrayList<WeightedEntry>();
		count = weights.length;

		if (count > 0) {
			valid = true;
			for (int i = 0; i < count; i++) {
				WeightedEntry entry = new WeightedEntry();
				entries.add(entry);
			}
			rebuildRanges();
		}
	}

	public void setWeights(int[] weights) {
		this.weights = weights;

		int lastCount = count;
		count = weights.length;

		if (count > 0)
		{
			valid = true;
		}
		// Entries only grow; when weights shrink, extra entries stay but count keeps the loops
		// from reaching them.
		if (count > lastCount) {
			int delta = count - lastCount;
			for (int i = 0; i < delta; i++) {
				WeightedEntry entry = new WeightedEntry();
				entries.add(entry);
			}
		}

		rebuildRanges();
	}

	private void rebuildRanges() {
		// This is simple a prefix sum.
		int i, sum;

		sum = 0;
		for (i = 0; i < count; ++i) {
			WeightedEntry entry = entries.get(i);
			entry.weight = weights[i];
			entry.low = sum;
			sum += entry.weight;
			entry.high = sum;
			entry.index = i;
		}

		// The roll covers 0 to 99, so weights must total 100; e.g. {30, 70} gives ranges 0 to 30
		// and 30 to 100.
		if (sum != 100) {
			Assert.assertEquals(sum, 100);
		}

	}

	public int pick() {
		if (!valid)
			return -1;
		int i, roll;

		// roll is 0 to 99, so a zero weight, where low equals high, is never picked.
		roll = this.random.nextInt(100);

		for (i = 0; i < count; ++i) {
			WeightedEntry entry = entries.get(i);
			if (entry.low <= roll && roll < entry.high) {
				break;
			}
		}
		// With ranges covering 0 to 99 a match is always found; -1 comes only when count is 0.
		if (i < count)
			return (entries.get(i)).index;

		return -1;
	}
}
