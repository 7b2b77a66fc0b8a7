/*
 * One picker slot: its position, weight and range from low up to high.
 */
package com.solbelor.strikeforce.util;

public final class WeightedEntry {
	public int index;
	public int low;
	public int high;
	public int weight;
}
