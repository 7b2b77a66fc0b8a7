/*
 * Checks that the supply manager drops an air strike on spawn event 2 only once the tutorial flag
 * is set. Each sprite name it looks up has a placeholder, and the map's only point is (400, 200).
 * The manager is a singleton, so the setup method clears it and sets the current level to 0 before
 * each test. Finally, reset hides the drop again.
 */
package com.solbelor.strikeforce.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.level.LevelData;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplyManagerTest {

	@Before
	public void sprites() {
		Texture texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
		TextureLibrary.sprites = new HashMap<String, TextureRegion>();
		// Each listed name, w0 to w9 among them, gets one 16x16 region. Any other name gets null
		// from this plain HashMap.
		for (String name : new String[] { "supply_health", "supply_ammo", "supply_airstrike", "AMMO+",
				"BLOOD+", "w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9" }) {
			TextureLibrary.sprites.put(name, new TextureRegion(texture, 0, 0, 16, 16));
		}
		SupplyManager.clearInstance();
		LevelData.currentLevel = 0;
	}

	private static SupplyManager manager() {
		SupplyManager manager = SupplyManager.getInstance();
		// Only the second MapData argument is given: one point, {400, 200, 1}. All the other
		// arguments are null.
		manager.loadLayout(new MapData(null, new float[][] { { 400, 200, 1 } }, null, null, null, null));
		return manager;
	}

	@Test
	public void anAirStrikeDropsOnItsEventOnlyAfterTheTutorial() {
		StoreConfig.isTutorialFinished = false;
		SupplyManager manager = manager();
		manager.onSpawnEvent(2);
		// Child 2 of the scene is what event 2 shows, and while the tutorial is unfinished it
		// stays hidden.
		assertFalse(manager.scene.getChildAt(2).isVisible());

		StoreConfig.isTutorialFinished = true;
		manager.onSpawnEvent(2);
		assertTrue(manager.scene.getChildAt(2).isVisible());
		// Its first child is placed with its left edge at 400, the map point's x.
		assertEquals(400f, manager.scene.getChildAt(2).getChildAt(0).getLeft(), 0);

		manager.reset();
		assertFalse(manager.scene.getChildAt(2).isVisible());
	}
}
