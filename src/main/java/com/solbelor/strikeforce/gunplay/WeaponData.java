package com.solbelor.strikeforce.gunplay;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.stage.StageData;

import java.util.ArrayList;

/**
 * One weapon: its stats, prices, ammo, images and shop parts.
 */
public class WeaponData {
	/** An image drawn at an offset from the gun's anchor. */
	public static final class Image {
		public TextureRegion texture;
		public float offsetX;
		public float offsetY;
	}

	public String name;
	public TextureRegion icon;
	/** Position in Inventory.weapons, which is also the weapon's ShopCatalog part group. */
	public int index;

	/** The four stats, shown as star rows in this order. */
	public int accuracy;
	public int power;
	public int fireRate;
	public int stability;
	/** The four stats with the equipped parts' bonuses added: see applyParts. */
	public int firstStatTarget;
	public int secondStatTarget;
	public int thirdStatTarget;
	public int fourthStatTarget;

	public int cashPrice;
	public int goldPrice;
	/** Owned. */
	public boolean unlocked;

	public int clipSize;
	public int bulletsInClip;
	public int reserveAmmo;
	public int maxBullets;
	public boolean hasShells;
	public int shellMagazineSize;
	public int shellMagazine;
	public int reserveShells;
	public int bulletsPerPack;
	public int bulletPackPrice;
	public int shellsPerPack;
	public int shellPackPrice;

	public Image gunImage = new Image();
	/** Null when no scope image is drawn. */
	public Image scopeImage;

	/** The weapon's shop parts, and those of them equipped. */
	public ArrayList<StageData> allItems = new ArrayList<StageData>();
	public ArrayList<StageData> equippedItems = new ArrayList<StageData>();

	/** Parts bought: owned ones that are not the weapon's default parts. */
	public int getItemCount() {
		int count = 0;
		for (StageData item : allItems) {
			if (item.unlocked && !item.isDefault) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Sets the target stats to the stats plus the bonuses of the equipped parts, whose accuracy,
	 * damage, fire-rate and reload bonuses raise accuracy, power, fire rate and stability.
	 */
	public void applyParts() {
		firstStatTarget = accuracy;
		secondStatTarget = power;
		thirdStatTarget = fireRate;
		fourthStatTarget = stability;
		for (StageData item : equippedItems) {
			firstStatTarget += item.accuracyBonus;
			secondStatTarget += item.damageBonus;
			thirdStatTarget += item.fireRateBonus;
			fourthStatTarget += item.reloadBonus;
		}
	}
}
