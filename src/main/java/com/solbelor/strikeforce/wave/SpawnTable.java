/*
 * Holds a delay and two int arrays, intervals and types, as public fields.
 */
package com.solbelor.strikeforce.wave;

public final class SpawnTable
{
	public int delay;
	public int[] intervals;
	public int[] types;
}
