package com.solbelor.strikeforce.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.strikeforce.stage.level3.Level3Config;
import com.solbelor.strikeforce.util.LevelDataReader;
import com.solbelor.strikeforce.wave.level1.Level1Scene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveControllerTest {
	private final List<Integer> spawned = new ArrayList<Integer>();
	private final InputSource creator = new InputSource() {
		@Override
		public void createEnemy(int type) {
			spawned.add(type);
		}
	};

	@Before
	public void assets() {
		LevelDataReader.setContext(RuntimeEnvironment.getApplication());
	}

	private static void frames(WaveController controller, int n) {
		for (int i = 0; i < n; i++) {
			controller.tracker.runUpdate();
		}
	}

	@Test
	public void aWaveSpawnsEachGroupOfItsFileAndIsDoneWhenEveryGroupIsCleared() {
		WaveController controller = new Level1Scene();
		controller.setEnemyCreator(creator);
		// level/level1/6.dat: three groups (delay 30, 60, 60) of three enemies 30 ticks apart.
		controller.selectWave(5);
		WaveManager wave = controller.getCurrentWave();
		// The group starts on the 31st tick; each enemy comes 31 ticks after the one before.
		frames(controller, 31 * 4);
		assertEquals(Arrays.asList(41, 11, 21), spawned);
		frames(controller, 200);
		// The next group waits until the scene reports the group cleared.
		assertEquals(3, spawned.size());
		wave.nextWave();
		frames(controller, 61 + 31 * 3);
		assertEquals(Arrays.asList(41, 11, 21, 12, 22, 31), spawned);
		wave.nextWave();
		frames(controller, 200);
		assertEquals(9, spawned.size());
		assertFalse(wave.allWavesDone);
		wave.nextWave();
		assertTrue(wave.allWavesDone);
	}

	@Test
	public void updateWavesStopsTheRunningWaveUntilItIsSelectedAgain() {
		WaveController controller = new Level3Config();
		controller.setEnemyCreator(creator);
		controller.selectWave(0);
		frames(controller, 30);
		controller.resetWaves();
		frames(controller, 300);
		// 1.dat's single group begins after its 30-tick delay; stopped before, it spawns nothing.
		assertTrue(spawned.isEmpty());
		controller.selectWave(0);
		frames(controller, 300);
		assertEquals(3, spawned.size());
	}
}
