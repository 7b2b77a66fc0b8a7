/*
 * Checks the level reader against the shipped wave files and against a hand-built asset zip. The
 * reader takes its assets from a static context, so each test sets that context before it reads.
 * The first test reads every wave file through the application's assets and checks that each
 * wave's enemy codes are ones the pools build. The second test swaps in a context whose assets
 * come from a temporary zip, so the reader meets a file with a malformed record.
 */
package com.solbelor.strikeforce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.solbelor.strikeforce.wave.SpawnTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDataReaderTest {

	/** The codes EnemyPoolManager.obtainByType builds. */
	private static final List<Integer> ENEMY_TYPES = Arrays.asList(11, 12, 21, 22, 31, 32, 41, 51,
			61, 62, 71, 100, 101, 102, 103);

	@Test
	public void everyLevelFileGivesWavesOfEnemiesThePoolsBuild() {
		LevelDataReader.setContext(RuntimeEnvironment.getApplication());
		// Levels 1 to 4 read 21 files each and level 5 reads one, so 85 files in all.
		for (int level = 1; level <= 5; level++) {
			// WaveController reads 1.dat to 21.dat; level 5 reads 1.dat alone.
			for (int file = 1; file <= (level == 5 ? 1 : 21); file++) {
				List<SpawnTable> waves = LevelDataReader.readLevelFile("level/level" + level + "/"
						+ file + ".dat");
				assertFalse(level + "/" + file, waves.isEmpty());
				for (SpawnTable wave : waves) {
					// WaveController spawns the second line's codes at the third line's intervals.
					assertEquals(wave.types.length, wave.intervals.length);
					for (int type : wave.types) {
						assertTrue(level + "/" + file + ": " + type, ENEMY_TYPES.contains(type));
					}
				}
			}
		}
	}

	@Test
	public void aMalformedRecordStopsReadingWithTheRecordsBeforeIt() throws Exception {
		File apk = File.createTempFile("levels", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// The entry sits under assets/, so once the zip is added as an asset path it is read as
		// level/bad.dat.
		zip.putNextEntry(new ZipEntry("assets/level/bad.dat"));
		// The second record says 3 values but has 2, so the third is never read.
		zip.write("#\n30\n2\n11,21\n30,30\n#\n60\n3\n11,21\n30,30,30\n#\n60\n1\n31\n30\n".getBytes("UTF-8"));
		zip.close();
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Overriding getAssets sends the reader's lookups to the zip, while the rest of the
		// context stays the application's.
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		LevelDataReader.setContext(context);

		List<SpawnTable> waves = LevelDataReader.readLevelFile("level/bad.dat");

		// The first record's lines give delay 30, count 2, types 11 and 21, and intervals 30 and
		// 30, so it is the only wave returned.
		assertEquals(1, waves.size());
		assertEquals(30, waves.get(0).delay);
		assertEquals(Arrays.asList(11, 21), Arrays.asList(waves.get(0).types[0], waves.get(0).types[1]));
	}
}
