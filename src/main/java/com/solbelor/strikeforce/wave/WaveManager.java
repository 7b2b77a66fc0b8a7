/*
 * Feeds enemies to an InputSource one group at a time, driven by the update listener on the timer
 * node. addWave queues groups and sums totalCount. start checks that a creator is set, calls reset
 * and publishes the total to GameConfig. Each frame while running, delayTimer counts down to the
 * next group, then spawnTimer counts down to each enemy of that group, which is created through
 * createEnemy. After a group, nextWave resumes the delay countdown and lowers waveCount toward
 * allWavesDone.
 */
package com.solbelor.strikeforce.wave;

import android.util.Log;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.supply.SupplyManager;

import java.util.ArrayList;
import java.util.List;

public final class WaveManager
{
	private InputSource enemyCreator;
	private List<Wave> waves = new ArrayList<Wave>();
	private Wave currentGroup;
	private int waveIndex = 0;
    public int waveCount = 0;
    public int totalCount;
	private int enemyIndex = 0;
	/**
	 * Both timers drop by one every update but act only on the frame they equal 0. Once below 0
	 * they keep falling and never fire again until they are reloaded.
	 */
	private int delayTimer = 0;
	private int spawnTimer = 0;
	private boolean groupStarted = false;
	private boolean waveActive = false;
	private boolean spawnPending = false;
	public boolean allWavesDone = false;
	public boolean paused = false;
	protected boolean running = false;
	public Node timer;

	public WaveManager()
	{
		timer = new Node();
		timer.setVisible(false);

		timer.addUpdateListener(new UpdateListener()
		{
			@Override
			public final void onUpdate()
			{
				if (!running)
				{
					return;
				}
				
				// Count down to the next group, then to each enemy of the current group
				if (!waveActive)
				{
					// A group starts on the update after delayTimer has counted down to 0. With
					// delay 2 the values go 2, 1, 0, and the group begins on the third update.
					if (delayTimer == 0)
					{
						groupStarted = true;
						waveActive = true;
					}
					delayTimer--;
				}
				else
				{
					if (spawnTimer == 0)
					{
						spawnPending = true;
					}
					spawnTimer--;
				}
				
				if (groupStarted)
				{
					if (GameConfig.debug)
					{
						Log.e("sean", "waveIndex = " + waveIndex + " list.size = " + waves.size());
					}
					// Past the last group, currentGroup stays as it was. delayTimer is reloaded
					// only when another group follows, so after the last one it stays negative and
					// no further group starts.
					if (waveIndex < waves.size())
					{
						currentGroup = waves.get(waveIndex);
					}
					waveIndex++;
					if (waveIndex < waves.size())
					{
						delayTimer = waves.get(waveIndex).delay;
					}
					beginGroup();
				}
				else if (spawnPending)
				{
					// At most one enemy is created per update. types and intervals need at least
					// count entries, because enemyIndex reaches count - 1.
					Wave group = currentGroup;
					if (GameConfig.debug)
					{
						Log.e("sean", "stage:createEnemy, type = " + group.types[enemyIndex]);
					}
					enemyCreator.createEnemy(group.types[enemyIndex]);
					spawnPending = false;
					enemyIndex++;
					// After the last enemy, spawnTimer is not reloaded, so it goes negative and
					// spawning stops.
					if (enemyIndex < group.count)
					{
						spawnTimer = group.intervals[enemyIndex];
					}
				}
			}

			private void beginGroup()
			{
				groupStarted = false;
				// The spawn check starts on the next update, so the first enemy appears
				// intervals[0] + 1 updates after the group starts. For example, intervals[0] = 3
				// spawns on the fourth update.
				spawnTimer = currentGroup.intervals[0];
				enemyIndex = 0;
				
				// Groups of five or more enemies send spawn event 2 to SupplyManager.
				if (currentGroup.count >= 5)
				{
					SupplyManager.getInstance().onSpawnEvent(2);
				}
			}
		});
	}

	public final void stop()
	{
		timer.setVisible(false);
		running = false;
	}
	
	public final void start() throws Exception
	{
		// reset reads waves.get(0), so at least one wave must be added before start.
		if (enemyCreator == null)
		{
			throw new Exception("No EnemyCreateInterface register!!");
		}
		
		reset();
		
		running = true;
		timer.setVisible(true);
		GameConfig.enemiesLeft = GameConfig.enemiesTotal = totalCount;
		GameConfig.enemiesToKill = GameConfig.enemiesTotal;
	}
	
	public final void setEnemyCreator(InputSource creator)
	{
		enemyCreator = creator;
	}
	
	public final void addWave(Wave wave)
	{
		waves.add(wave);
		// reset never clears totalCount, so it keeps growing with every addWave call.
		totalCount += wave.count;
	}

	public final void nextWave()
	{
		// Turns running back on and returns to the delay countdown. allWavesDone is set once
		// waveCount falls to 0 or below, so three added waves need three calls.
		running = true;
		waveActive = false;
		waveCount--;
		if (GameConfig.debug)
		{
			Log.e("sean", "next wave: waveNum = " + waveCount);
		}
		if (waveCount <= 0)
		{
			allWavesDone = true;
		}
	}
	
	public final void reset()
	{
		waveCount = 0;
		waveIndex = 0;
		enemyIndex = 0;
		delayTimer = 0;
		spawnTimer = 0;
		groupStarted = false;
		waveActive = false;
		spawnPending = false;
		allWavesDone = false;
		// The first group's delay comes from the first wave, and waveCount starts at the number of
		// added groups.
		delayTimer = waves.get(0).delay;
		currentGroup = null;
		
		waveCount = waves.size();
	}
}
