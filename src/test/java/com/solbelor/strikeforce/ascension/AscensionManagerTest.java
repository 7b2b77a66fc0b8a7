/*
 * Drives the ascension manager singleton under Robolectric, with a placeholder sprite for each
 * icon name it looks up, and steps its scene frame by frame. The test counts hits up to the one
 * that turns a bonus on and checks where the bonus icon settles. It then lets the bonus timer run
 * until no bonus is active and every slot index is back to -1.
 */
package com.solbelor.strikeforce.ascension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AscensionManagerTest {

	@Before
	public void sprites() {
		Texture texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
		// A fresh map for each test: only the eight listed names resolve, and all of them share
		// one 16x16 region of the app icon.
		TextureLibrary.sprites = new HashMap<String, TextureRegion>();
		for (String name : new String[] { "accuracy_ascension", "double_cash", "double_firerate",
				"fast_reload", "accuracy_ascension_small", "double_cash_small", "double_firerate_small",
				"fast_reload_small" }) {
			TextureLibrary.sprites.put(name, new TextureRegion(texture, 0, 0, 16, 16));
		}
		// Dropping the singleton makes getInstance in the test build a new manager against the
		// sprites set up here.
		AscensionManager.destroyInstance();
	}

	/**
	 * Counts how many of the four static bonus flags are on, from 0 to 4.
	 */
	private static int active() {
		return (AscensionManager.accuracyActive ? 1 : 0) + (AscensionManager.doubleCashActive ? 1 : 0)
				+ (AscensionManager.doubleFireRateActive ? 1 : 0) + (AscensionManager.fastReloadActive ? 1 : 0);
	}

	private static void frames(AscensionManager manager, int count) {
		for (int i = 0; i < count; i++) {
			// One runUpdate of the manager's scene is one frame.
			manager.scene.runUpdate();
		}
	}

	@Test
	public void aBonusComesOnTheThirtyFifthHitWorksWhileItsTimerRunsAndEndsWithIt() {
		AscensionManager manager = AscensionManager.getInstance();
		manager.reset();
		// Thirty-four hits leave every bonus off, and the thirty-fifth turns exactly one on.
		for (int i = 0; i < 34; i++) {
			manager.tryAddBonus();
		}
		assertEquals(0, active());
		manager.tryAddBonus();
		assertEquals(1, active());
		// Child 0 of the scene shows as soon as the bonus starts.
		assertTrue(manager.scene.getChildAt(0).isVisible());
		// After 20 frames, exactly one of children 1 to 4 is visible.
		frames(manager, 20);
		int shown = 0;
		for (int i = 1; i <= 4; i++) {
			if (manager.scene.getChildAt(i).isVisible()) {
				shown++;
				// The icon rests in the first place: left 90, bottom 418.
				assertEquals(90f, manager.scene.getChildAt(i).getChildAt(0).getLeft(), 0.01f);
				assertEquals(418f, manager.scene.getChildAt(i).getChildAt(0).getBottom(), 0.01f);
			}
		}
		assertEquals(1, shown);

		// After 400 frames in all the bonus is still on, and by 600 it has ended, so its timer
		// lasts more than 400 frames and at most 600.
		frames(manager, 380);
		assertEquals(1, active());
		frames(manager, 200);
		assertEquals(0, active());
		// With no bonus active, every slot index reads -1.
		for (int slot : manager.slotIndexes) {
			assertEquals(-1, slot);
		}
	}
}
