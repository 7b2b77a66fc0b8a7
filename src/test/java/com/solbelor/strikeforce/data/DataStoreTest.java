/*
 * Runs the game's data layer twice against Robolectric's app context, with an exit in between. It
 * checks that profile, level, weapon and shop-item progress saved on exit is read back on the next
 * start. The start helper empties the shop catalog first and then runs its loading steps in a
 * fixed order. The exit helper saves levels, inventory and store and then closes the database, and
 * the next start calls DataStore.init again.
 */
package com.solbelor.strikeforce.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.WeaponStats;
import com.solbelor.strikeforce.wave.level.LevelData;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

	/** GameActivity.onLoadGame's data steps, with a fresh shop catalog as in a new process. */
	private static void start(Context context, boolean firstPlay) {
		// The first start passes true and the second passes false, so the two runs differ only in
		// this flag and in what was saved.
		StoreConfig.isFirstPlay = firstPlay;
		DataStore.init(context);
		// allItems is static and survives between the two starts in one JVM, so it is cleared to
		// let the second start load the catalog as a new process would.
		ShopCatalog.allItems.clear();
		ShopCatalog.loadItems();
		WeaponStats.init();
		Inventory.load();
		LevelData.loadLevels();
		DataStore.load();
		PlayerProfile.initProfile();
	}

	/** GameActivity's exit dialog. */
	private static void exit() {
		LevelData.saveAllLevels();
		Inventory.save();
		DataStore.save();
		// The database closes only after all three saves have run.
		DataStore.database.close();
	}

	@Test
	public void progressSavedOnExitComesBackOnTheNextStart() {
		Context context = RuntimeEnvironment.getApplication();
		// Sprite sheets are not what is tested: every name gets one region of the app icon.
		final TextureRegion region = new TextureRegion(TextureManager.getInstance().loadTexture(
				context.getResources(), R.drawable.icon), 0, 0, 1, 1);
		// Any name returns the same 1x1 region, because only get is overridden.
		TextureLibrary.sprites = new HashMap<String, TextureRegion>() {
			@Override
			public TextureRegion get(Object name) {
				return region;
			}
		};

		// On the first start, level 1 and weapon 3 are locked and weapon 0 is in hand.
		start(context, true);
		assertFalse(LevelData.levels[1].unlocked);
		assertFalse(Inventory.weapons.get(3).unlocked);
		assertSame(Inventory.weapons.get(0), Inventory.weaponInHand);

		// Every value set here differs from its first-start state, so a start that read back
		// defaults would fail the later checks.
		PlayerProfile.cash = 1234;
		PlayerProfile.gold = 56;
		PlayerProfile.experience = 78;
		PlayerProfile.isBgMusicOn = false;
		LevelData.levels[1].unlocked = true;
		LevelData.levels[0].stars = 4;
		LevelData.levels[0].progress = 5;
		Inventory.weapons.get(3).unlocked = true;
		Inventory.weapons.get(3).reserveAmmo = 321;
		Inventory.weaponInHand = Inventory.weapons.get(3);
		ShopCatalog.group3Items[1].unlocked = true;
		// This shop item is saved directly through saveItem, apart from the exit helper.
		DataStore.saveItem(ShopCatalog.group3Items[1]);
		exit();

		// The profile statics are reset in memory, so the checks after the second start pass only
		// if the values come back from storage.
		PlayerProfile.cash = 0;
		PlayerProfile.gold = 0;
		PlayerProfile.experience = 0;
		PlayerProfile.isBgMusicOn = true;
		start(context, false);
		assertEquals(1234, PlayerProfile.cash);
		assertEquals(56, PlayerProfile.gold);
		assertEquals(78, PlayerProfile.experience);
		assertFalse(PlayerProfile.isBgMusicOn);
		assertTrue(LevelData.levels[1].unlocked);
		assertEquals(4, LevelData.levels[0].stars);
		assertEquals(5, LevelData.levels[0].progress);
		assertTrue(Inventory.weapons.get(3).unlocked);
		assertEquals(321, Inventory.weapons.get(3).reserveAmmo);
		assertSame(Inventory.weapons.get(3), Inventory.weaponInHand);
		assertTrue(ShopCatalog.group3Items[1].unlocked);
		assertEquals(2, Inventory.getWeapons().size());
	}
}
