package com.solbelor.strikeforce.shop;

import com.solbelor.strikeforce.core.GameContext;

/**
 * Enables touch on every unlock control across the achievement, level, shop, extras and weapon-mod
 * managers. Each of these ManagerHub members must already exist, because a null one throws and
 * skips the calls after it.
 */
public final class AchievementUnlocks
{
	public static void unlockAll()
	{
		GameContext.ManagerHub.achievements.killUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.achievements.headshotUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.achievements.dieUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.achievements.medalUnlocks.setTouchEnabled(true);

		GameContext.ManagerHub.LevelManager.chapterUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.LevelManager.levelUnlocks.setTouchEnabled(true);

		GameContext.ManagerHub.achievements.upgradeUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.ShopManager.gunUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.ShopManager.attachmentUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.extras.extraUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.ShopManager.ammoUnlocks.setTouchEnabled(true);

		GameContext.ManagerHub.weaponMods.cartridgeUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.weaponMods.magazineUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.weaponMods.stockUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.weaponMods.sightUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.weaponMods.barrelUnlocks.setTouchEnabled(true);
		GameContext.ManagerHub.weaponMods.tripodUnlocks.setTouchEnabled(true);

		GameContext.ManagerHub.achievements.totalUnlocks.setTouchEnabled(true);
	}
}
