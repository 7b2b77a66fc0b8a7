/*
 * Fires weapon 0 through the bullet manager and follows the resulting barrage through its scene's
 * updates, with every sprite lookup answered by one placeholder region. One test checks the order
 * and height of the four ground strikes and that they appear one after another in real time. It
 * also checks that the barrage then leaves the scene and leaves one dust effect behind. The other
 * test removes a barrage by id mid-run and checks that it and its started strike are hidden.
 */
package com.solbelor.strikeforce.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.effect.DustEffectManager;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarrageTest {

	@Before
	public void sprites() {
		Texture texture = TextureManager.getInstance().loadTexture(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.icon);
		final TextureRegion region = new TextureRegion(texture, 0, 0, 16, 16);
		// Every name the effects look up gets the same placeholder region.
		TextureLibrary.sprites = new HashMap<String, TextureRegion>() {
			@Override
			public TextureRegion get(Object key) {
				return region;
			}
		};
		// Both calls run before each test because the dust layer and the bullet manager are
		// reached statically, and the assertions read their counts and scene.
		DustEffectManager.init();
		BulletManager.reset();
	}

	@Test
	public void aBarrageWalksItsStrikesDownTowardThePlayerAndLeaves() throws InterruptedException {
		BulletManager bullets = BulletManager.getInstance();
		bullets.setWeapon(0);
		// fire returns the id under which the barrage is found in the scene, and the same value is
		// stored as its shotIndex.
		int id = bullets.fire(400, 300, 500);
		Barrage barrage = (Barrage) bullets.scene.getChild(id);
		assertNotNull(barrage);
		assertEquals(id, barrage.shotIndex);
		assertTrue(barrage.isVisible());

		// Clipped at the bottom edge, the path runs from y = 0 up to the enemy, and the strikes sit
		// at 0.9, 0.8, 0.5 and 0.1 of it: the first far from the player, the last near.
		float last = Float.MAX_VALUE;
		// Strike bottoms strictly decrease in list order.
		for (GroundStrike strike : barrage.strikes) {
			float y = strike.sprite.getBottom();
			assertTrue(y < last);
			last = y;
		}
		// The first strike sits above 250 and the fourth below 40.
		assertTrue(barrage.strikes.get(0).sprite.getBottom() > 250);
		assertTrue(barrage.strikes.get(3).sprite.getBottom() < 40);

		// They start one after another, 0.3 s apart.
		Thread.sleep(5);
		bullets.scene.runUpdate();
		assertTrue(barrage.strikes.get(0).node.isVisible());
		assertFalse(barrage.strikes.get(3).node.isVisible());
		long start = System.currentTimeMillis();
		// Polls every 20 ms, for at most 3 s, until the fourth strike shows. With 0.3 s spacing,
		// this takes about 0.9 s.
		while (!barrage.strikes.get(3).node.isVisible() && System.currentTimeMillis() - start < 3000) {
			Thread.sleep(20);
			bullets.scene.runUpdate();
		}
		assertTrue(barrage.strikes.get(3).node.isVisible());

		// When the last strike has played, the barrage leaves the scene and dust rises.
		for (int i = 0; i < 40 && bullets.scene.getChild(id) != null; i++) {
			bullets.scene.runUpdate();
		}
		assertNull(bullets.scene.getChild(id));
		assertEquals(1, DustEffectManager.layer.getChildCount());
	}

	@Test
	public void removingABarrageStopsIt() throws InterruptedException {
		BulletManager bullets = BulletManager.getInstance();
		bullets.setWeapon(0);
		int id = bullets.fire(600, 300, 100);
		Barrage barrage = (Barrage) bullets.scene.getChild(id);
		Thread.sleep(5);
		bullets.scene.runUpdate();
		assertTrue(barrage.strikes.get(0).node.isVisible());
		// Removing by id takes the barrage out of the scene and hides both it and the strike that
		// had already started.
		bullets.removeById(id);
		assertNull(bullets.scene.getChild(id));
		assertFalse(barrage.isVisible());
		assertFalse(barrage.strikes.get(0).node.isVisible());
	}
}
