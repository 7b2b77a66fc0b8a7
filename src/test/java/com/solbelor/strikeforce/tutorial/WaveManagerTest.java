/*
 * Exercises the wave manager's hint sequence, with sprites for the three names set up here. With
 * the tutorial unfinished, start shows hint 1. Only a done report for the current hint's id moves
 * the sequence on: it hides that hint, removes it from hintsById and shows hint 2. With the
 * tutorial finished, start leaves state 0 and no current hint, and a done report leaves all 16
 * registered hints in place.
 */
package com.solbelor.strikeforce.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveManagerTest {

	@Before
	public void sprites() {
		Texture texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
		TextureLibrary.sprites = new HashMap<String, TextureRegion>();
		// Each of the three listed names gets the same 16x16 region of the app icon.
		for (String name : new String[] { "", "upgrade_gun", "upgrade_scope" }) {
			TextureLibrary.sprites.put(name, new TextureRegion(texture, 0, 0, 16, 16));
		}
		// Reset runs before any getInstance, so each test's manager is built against these
		// sprites.
		WaveManager.reset();
	}

	@Test
	public void eachDoneStepAdvancesToTheNextHint() {
		StoreConfig.isTutorialFinished = false;
		WaveManager hints = WaveManager.getInstance();
		hints.registerHints();
		hints.start();
		assertEquals(1, hints.state);
		Hint first = hints.currentHint;
		assertEquals(1, first.id);
		assertTrue(first.visual.isVisible());

		// Id 3 is not the current hint, so the current hint stays at 1.
		hints.onHintDone(3);
		assertEquals(1, hints.currentHint.id);
		hints.onHintDone(1);
		assertFalse(first.visual.isVisible());
		assertNull(hints.hintsById.get(1));
		assertEquals(2, hints.currentHint.id);
		assertTrue(hints.currentHint.visual.isVisible());
	}

	@Test
	public void afterTheTutorialTheHintsDontComeBack() {
		StoreConfig.isTutorialFinished = true;
		WaveManager hints = WaveManager.getInstance();
		hints.registerHints();
		hints.start();
		assertEquals(0, hints.state);
		assertNull(hints.currentHint);
		hints.onHintDone(1);
		// All 16 registered hints remain, since the done report changed nothing.
		assertEquals(16, hints.hintsById.size());
	}
}
