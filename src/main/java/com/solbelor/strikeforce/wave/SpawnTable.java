package com.solbelor.strikeforce.wave;

/**
 * Plain data holder. Fields are public and set directly, with no checks.
 */
public final class SpawnTable
{
	public int id;
	public int[] spawnTypes;
	public int[] spawnCounts;
}
