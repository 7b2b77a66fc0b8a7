package com.solbelor.strikeforce.util;

import android.content.Context;
import android.util.Log;

import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.wave.SpawnTable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class LevelDataReader {
	/**
	 * Must be set before readLevelFile.
	 */
	private static Context context;

	public static void setContext(Context context) {
		LevelDataReader.context = context;
	}

	/**
	 * A line containing # starts a record. It is followed by a delay line, a size line, then
	 * comma-separated types and intervals of that size. All spaces are stripped first.
	 */
	public static List<SpawnTable> readLevelFile(String fileName) {
		if (GameConfig.debug) {
			Log.e("tomas", "============>begin to read data fileName = "
					+ fileName);
		}

		List<SpawnTable> spawnTables = new ArrayList<SpawnTable>();

		// Any error stops reading. Only records finished up to their intervals line are returned.
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(context.getAssets()
					.open(fileName));
			BufferedReader bufferedReader = new BufferedReader(reader);

			int step = 0;
			SpawnTable item = null;
			int size = 0;

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				line = line.replace(" ", "");
				if (line.contains("#")) {
					step = 1;
					item = new SpawnTable();
					continue;
				}

				// Lines between a record's intervals and the next # are skipped in state 0.
				switch (step) {
				case 1:
					item.delay = Integer.parseInt(line);
					step = 2;
					break;
				case 2:
					size = Integer.parseInt(line);
					// Size 0 is only logged. An empty values line then passes as an empty array.
					if (size <= 0) {
						Log.e("tomas", "arrayNum <=0");
					}
					step = 3;
					break;
				case 3:
					item.types = parseIntLine(line, size);
					step = 4;
					break;
				case 4:
					item.intervals = parseIntLine(line, size);
					spawnTables.add(item);
					step = 0;
					break;
				}

			}
			reader.close();
			bufferedReader.close();

		} catch (Exception e) {
			System.err.println("=====================fileName = " + fileName);
			e.printStackTrace();
		} finally {
			// An error skips the closes above; the asset stream is closed here then.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}

		return spawnTables;
	}

	/**
	 * The token count must equal arrayNum, so "1,2,3" with 3 gives {1,2,3}. StringTokenizer drops
	 * empty tokens, so "1,,2" counts as two.
	 */
	private static int[] parseIntLine(final String line, final int arrayNum)
			throws Exception {
		int[] result = new int[arrayNum];
		StringTokenizer tokenizer = new StringTokenizer(line, ",");
		int length = tokenizer.countTokens();
		if (length != arrayNum)
			throw new Exception("type size not match: line = " + line);

		for (int i = 0; i < length; i++) {
			result[i] = Integer.parseInt(tokenizer.nextToken());
		}

		return result;
	}
}
