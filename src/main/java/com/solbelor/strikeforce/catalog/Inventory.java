package com.solbelor.strikeforce.catalog;

import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.WeaponStats;

import java.util.ArrayList;

/**
 * The player's weapons and the one in hand.
 */
public final class Inventory {
	/** Every weapon; weapons.get(i) has index i and the parts of ShopCatalog's group i. */
	public static ArrayList<WeaponData> weapons = new ArrayList<WeaponData>();
	/** The weapon in hand. */
	public static WeaponData weaponInHand;

	private static final String[] NAMES = { "DE", "MAC", "UMP", "AK", "M4", "M249", "PSG", "M82A1" };
	/**
	 * Per weapon: accuracy, power, fire rate, stability, clip size, and the WeaponStats price
	 * number (0: owned from the start). The gold price is a fifth of the price number.
	 */
	private static final int[][] STATS = { { 9, 3, 8, 9, 7, 0 }, { 9, 3, 12, 8, 30, 15 },
			{ 10, 4, 9, 11, 25, 24 }, { 11, 10, 13, 13, 40, 42 }, { 11, 7, 10, 10, 40, 55 },
			{ 11, 8, 10, 13, 45, 83 }, { 13, 11, 8, 10, 20, 65 }, { 14, 13, 9, 9, 20, 79 } };

	/**
	 * Builds the weapons from their stats and ShopCatalog's parts (loaded first), then puts in the
	 * stored ownership and ammo. The stored weapon in hand is taken, else the first one.
	 */
	public static void load() {
		StageData[][] parts = { ShopCatalog.group0Items, ShopCatalog.group1Items,
				ShopCatalog.group2Items, ShopCatalog.group3Items, ShopCatalog.group4Items,
				ShopCatalog.group5Items, ShopCatalog.group6Items, ShopCatalog.group7Items };
		weapons.clear();
		weaponInHand = null;
		for (int i = 0; i < NAMES.length; i++) {
			WeaponData weapon = new WeaponData();
			weapon.index = i;
			weapon.name = NAMES[i];
			weapon.icon = TextureLibrary.getSprite(i + "_smalltexture");
			weapon.gunImage.texture = weapon.icon;
			weapon.accuracy = STATS[i][0];
			weapon.power = STATS[i][1];
			weapon.fireRate = STATS[i][2];
			weapon.stability = STATS[i][3];
			weapon.clipSize = STATS[i][4];
			weapon.cashPrice = STATS[i][5] == 0 ? 0 : WeaponStats.getPrice(STATS[i][5]);
			weapon.goldPrice = STATS[i][5] / 5;
			weapon.unlocked = STATS[i][5] == 0;
			weapon.bulletsInClip = weapon.clipSize;
			weapon.reserveAmmo = 200;
			weapon.maxBullets = 999;
			weapon.shellMagazineSize = 1;
			weapon.bulletsPerPack = 100;
			weapon.bulletPackPrice = 200;
			weapon.shellsPerPack = 5;
			weapon.shellPackPrice = 500;
			for (StageData item : parts[i]) {
				weapon.allItems.add(item);
				if (item.equipped) {
					weapon.equippedItems.add(item);
				}
			}
			weapon.applyParts();
			if (DataStore.load(weapon) || weaponInHand == null) {
				weaponInHand = weapon;
			}
			weapons.add(weapon);
		}
	}

	/** Stores every weapon, and so which one is in hand. */
	public static void save() {
		for (WeaponData weapon : weapons) {
			DataStore.save(weapon);
		}
	}

	/** The owned weapons, in weapons order. */
	public static ArrayList<WeaponData> getWeapons() {
		ArrayList<WeaponData> owned = new ArrayList<WeaponData>();
		for (WeaponData weapon : weapons) {
			if (weapon.unlocked) {
				owned.add(weapon);
			}
		}
		return owned;
	}
}
