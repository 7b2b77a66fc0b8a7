/*
 * One enemy group for WaveManager: a start delay, an enemy count, and per-enemy types and spawn
 * intervals.
 */
package com.solbelor.strikeforce.wave;

public final class Wave
{
	public int delay;
	public int count;
	public int[] types;
	public int[] intervals;
	public boolean boss;
}
