package com.solbelor.strikeforce.shop;

import com.solbelor.strikeforce.game.GameContext;

/**
 * Enables touch on every unlock control across the achievement, level, shop, extras and weapon-mod
 * managers. Each of these panelController members must already exist, because a null one throws and
 * skips the calls after it.
 */
public final class AchievementUnlocks
{
	public static void unlockAll()
	{
		GameContext.panelController.achievements.root.setTouchable(true);

		GameContext.menus.levelScene.scroller.setTouchable(true);
		GameContext.menus.levelScene.scene.setTouchable(true);

		GameContext.panelController.gunShop.scroller.setTouchable(true);
		GameContext.panelController.gunShop.rootPanel.setTouchable(true);
		GameContext.menus.gunPanel.root.setTouchable(true);
		GameContext.panelController.gunShop.buyPanel.setTouchable(true);

		GameContext.menus.upgradeScene.itemList.setTouchable(true);
		GameContext.menus.upgradeScene.magazineButton.setTouchable(true);
		GameContext.menus.upgradeScene.stockButton.setTouchable(true);
		GameContext.menus.upgradeScene.sightButton.setTouchable(true);
		GameContext.menus.upgradeScene.barrelButton.setTouchable(true);
		GameContext.menus.upgradeScene.tripodButton.setTouchable(true);
	}
}
