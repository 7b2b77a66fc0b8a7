/*
 * Checks, under Robolectric on a fixed landscape screen, that the app's resources agree with what
 * the code asks of them: sprite names against the loaded texture sheets, every raw sound against
 * three audio loaders, and the layouts' views and string patterns. The sprite test reads a JSON
 * list of names from the test classpath. It then loads the loading screen and all textures twice,
 * once with the static tutorial flag set each way, so that both sheet sets are checked. The
 * strings and read helpers turn a JSONArray into a list and a classpath resource into a single
 * string.
 */
package com.solbelor.strikeforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.sound.sampled.AudioSystem;

/**
 * The resources the code names: every sheet that onLoadGame loads, with every sprite name that
 * the code looks up (sprite-names.json, listed from the code); the sounds; the layouts' views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ResourcesTest {
	/**
	 * Robolectric builds the application afresh for each test, and JUnit makes a new instance of
	 * this class for each test, so no context carries over between tests.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everySpriteNameTheCodeLooksUpHasItsRegionInTheLoadedSheets() throws Exception {
		// With no leading slash, the file name is resolved next to this class's package on the
		// test classpath; it holds a "names" array and a "tutorial" array.
		JSONObject list = new JSONObject(read("sprite-names.json"));
		// These names may be absent only when the tutorial is done.
		List<String> tutorial = strings(list.getJSONArray("tutorial"));

		// With the tutorial done its sheets are not loaded; the rest must do without them.
		for (boolean tutorialDone : new boolean[] { true, false }) {
			// The flag is static state that the loaders read, so it must be set before loading,
			// and the package name must be set before any texture loads.
			StoreConfig.isTutorialFinished = tutorialDone;
			TextureManager.getInstance().setPackageName(context.getPackageName());
			TextureLibrary.loadLoadingScreen(context, host.GlDriver.GL);
			TextureLibrary.loadAllTextures(context);
			assertNotNull(TextureLibrary.loadingBackground);
			assertNotNull(TextureLibrary.loadBar);
			assertNotNull(TextureLibrary.loadProgress);
			assertNotNull(TextureLibrary.loadingWord);

			// Missing names are collected instead of asserted one by one, so a single failure
			// reports all of them.
			List<String> missing = new ArrayList<String>();
			for (String name : strings(list.getJSONArray("names"))) {
				TextureRegion region = TextureLibrary.sprites.get(name);
				if (region == null) {
					// A null region counts as missing unless the tutorial is done and the name is
					// on the tutorial list; for example, a tutorial name that is absent while
					// tutorialDone is false is reported.
					if (!(tutorialDone && tutorial.contains(name))) {
						missing.add(name);
					}
					continue;
				}
				// Texture coordinates are normalised to the sheet, so a value such as 1.02 would
				// mean the region runs past the sheet's edge.
				for (float c : region.getCoords(false)) {
					assertTrue(name + " lies outside its sheet", c >= 0 && c <= 1);
				}
			}
			assertEquals("sprite names missing from the sheets", new ArrayList<String>(), missing);
		}
		// These checks run after both passes, so they see the textures loaded with the tutorial
		// unfinished.
		assertEquals(22, TextureLibrary.getBombSprites().length);
		assertNotNull(TextureLibrary.effectAnimation);
	}

	@Test
	public void everySoundIsAWaveThatSoundPoolAndMediaPlayerLoad() throws Exception {
		// Robolectric's MediaPlayer plays whatever it is told about.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		// Arguments are max streams, stream type 3 (STREAM_MUSIC) and source quality.
		SoundPool pool = new SoundPool(100, 3, 100);
		// Each public static int field of R.raw is one raw resource id; getInt(null) works because
		// the fields are static.
		for (Field field : R.raw.class.getFields()) {
			int id = field.getInt(null);
			// The stream is buffered because AudioSystem.getAudioInputStream needs mark/reset
			// support to probe the header.
			InputStream in = new BufferedInputStream(context.getResources().openRawResource(id));
			// A file that javax.sound cannot parse throws UnsupportedAudioFileException and fails
			// the test; a parsed file must also report at least one frame.
			assertTrue(field.getName(), AudioSystem.getAudioInputStream(in).getFrameLength() > 0);
			// SoundPool.load returns a non-zero sound id on success.
			assertTrue(field.getName(), pool.load(context, id, 1) != 0);
			MediaPlayer player = MediaPlayer.create(context, id);
			assertNotNull(field.getName(), player);
			player.release();
		}
	}

	@Test
	public void theLayoutsHoldTheViewsTheCodeLooksUpAndThePatternsFormat() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Both dialog layouts are checked for the same six ids, each with the same view type.
		for (int layout : new int[] { R.layout.confirmbuy_dialog, R.layout.no_money_dialog }) {
			View dialog = inflater.inflate(layout, null);
			assertTrue(dialog.findViewById(R.id.title) instanceof TextView);
			assertTrue(dialog.findViewById(R.id.price) instanceof TextView);
			assertTrue(dialog.findViewById(R.id.cash) instanceof ImageView);
			assertTrue(dialog.findViewById(R.id.gold) instanceof ImageView);
			assertTrue(dialog.findViewById(R.id.btnOk) instanceof Button);
			assertTrue(dialog.findViewById(R.id.btnCancel) instanceof Button);
		}
		assertTrue(inflater.inflate(R.layout.first_page, null).findViewById(R.id.first_page_image) instanceof ImageView);
		assertTrue(inflater.inflate(R.layout.game_view, null).findViewById(R.id.replica_view) instanceof ReplicaView);
		assertTrue(inflater.inflate(R.layout.input_text, null).findViewById(R.id.input) instanceof EditText);
		assertNotNull(inflater.inflate(R.layout.layout, null));

		// Each pattern must have a placeholder that takes its argument, e.g. Get_Gold formatted
		// with 20 must contain "20"; buy_gold_desc has only its first argument checked.
		assertTrue(MessageFormat.format(context.getString(R.string.Get_Gold), 20).contains("20"));
		assertTrue(MessageFormat.format(context.getString(R.string.buy_gold_desc), 8, 2).contains("8"));
		assertTrue(MessageFormat.format(context.getString(R.string.unlock_level_desc), 2, "150%").contains("150%"));
	}

	private static List<String> strings(JSONArray array) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.getString(i));
		}
		return out;
	}

	private static String read(String resource) {
		InputStream in = ResourcesTest.class.getResourceAsStream(resource);
		// The "\\A" delimiter makes next() return the whole stream as one token; an empty resource
		// makes next() throw NoSuchElementException.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
