package com.solbelor.strikeforce.ui;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.graphics.scene.Scene;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.dialog.BuyConfirmDialog;
import com.solbelor.strikeforce.dialog.NoMoneyDialog;
import com.solbelor.strikeforce.shop.AchievementScreen;
import com.solbelor.strikeforce.shop.ArmorUpgradePanel;
import com.solbelor.strikeforce.shop.GiftShopPanel;
import com.solbelor.strikeforce.shop.GunPanel;
import com.solbelor.strikeforce.shop.GunSelectScreen;
import com.solbelor.strikeforce.shop.LevelSelect;
import com.solbelor.strikeforce.shop.MainMenu;
import com.solbelor.strikeforce.shop.MenuPage;
import com.solbelor.strikeforce.shop.OverMenu;
import com.solbelor.strikeforce.shop.PauseMenu;
import com.solbelor.strikeforce.shop.RevivePanel;
import com.solbelor.strikeforce.shop.SettingsScene;
import com.solbelor.strikeforce.shop.ShopScreen;
import com.solbelor.strikeforce.shop.UpgradePanel;
import com.solbelor.strikeforce.shop.WeaponModPanel;
import com.solbelor.strikeforce.shop.WeaponUpgradePanel;

/**
 * Builds every screen and panel under mainPanel, which GameActivity shows once loading is done.
 * mainPanel holds two layers: the screens (the battle's root, the title page, the menu hub, the
 * store and the achievements page), and above them the panels shown over a battle, a result or a
 * menu (results, the gun choice, pause and settings, the revive and gift offers, the medkit and
 * air-strike panels). Only the title page shows at first. The screens that stay out of the build
 * (README) have no place here.
 */
public final class PanelController {
	public Node mainPanel;
	/** The menu hub's tab bar with the money bar. */
	public MainMenu menuBar;
	/** The gun shop tab. */
	public UpgradePanel gunShop;
	public AchievementScreen achievements;
	/** The results after a cleared level. */
	public OverMenu overMenu;
	public PauseMenu pausePanel;
	/** The settings. */
	public SettingsScene settingsPanel;
	/** The gift offer. */
	public GiftShopPanel giftPanel;

	public PanelController(Scene scene, final GameActivity activity) {
		mainPanel = new Node();
		mainPanel.setVisible(false);
		scene.add(mainPanel);
		Node screens = mainPanel.createChild();
		Node panels = mainPanel.createChild();

		screens.addChild(GameContext.battleController.battleNode);
		GameContext.menus.titleScene = new MenuPage(screens, activity);
		GameContext.menus.mainMenu = screens.createChild();
		GameContext.menus.levelScene = new LevelSelect(GameContext.menus.mainMenu);
		gunShop = new UpgradePanel(GameContext.menus.mainMenu);
		GameContext.menus.upgradeScene = new WeaponModPanel(GameContext.menus.mainMenu);
		GameContext.menus.gunPanel = new GunPanel(GameContext.menus.mainMenu);
		// Built off, as its visible flag says, so that the first hide() and show() slide it.
		GameContext.menus.gunPanel.root.setCenter(1007, 240);
		menuBar = new MainMenu(GameContext.menus.mainMenu);
		GameContext.menus.storeScene = new ShopScreen(screens, activity);
		achievements = new AchievementScreen(screens);

		overMenu = new OverMenu(panels, activity);
		GameContext.panels.gunPicker = new GunSelectScreen(panels);
		pausePanel = new PauseMenu(panels);
		settingsPanel = new SettingsScene(panels);
		GameContext.dialogs.revivePanel = new RevivePanel(panels);
		giftPanel = new GiftShopPanel(panels);
		GameContext.panels.medkitPanel = new ArmorUpgradePanel(panels);
		GameContext.panels.airStrikePanel = new WeaponUpgradePanel(panels);

		// The menu hub opens on its level tab (MainMenu.currentState 1).
		GameContext.menus.mainMenu.setVisible(false);
		gunShop.rootPanel.setVisible(false);
		GameContext.menus.upgradeScene.rootNode.setVisible(false);
		GameContext.menus.gunPanel.root.setVisible(false);
		overMenu.scene.setVisible(false);
		pausePanel.hide();
		settingsPanel.root.setVisible(false);
		GameContext.dialogs.revivePanel.hide();
		giftPanel.root.setVisible(false);
		GameContext.panels.medkitPanel.scene.setVisible(false);
		GameContext.panels.airStrikePanel.scene.setVisible(false);

		// Android dialogs need the UI thread's looper.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.dialogs.noMoneyDialog = new NoMoneyDialog(activity);
				GameContext.dialogs.purchase = new BuyConfirmDialog(activity);
			}
		});
	}
}
