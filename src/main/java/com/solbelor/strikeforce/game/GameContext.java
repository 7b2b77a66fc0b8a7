package com.solbelor.strikeforce.game;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.dialog.BuyConfirmDialog;
import com.solbelor.strikeforce.dialog.NoMoneyDialog;
import com.solbelor.strikeforce.shop.ArmorUpgradePanel;
import com.solbelor.strikeforce.shop.GunPanel;
import com.solbelor.strikeforce.shop.GunSelectScreen;
import com.solbelor.strikeforce.shop.LevelSelect;
import com.solbelor.strikeforce.shop.MenuPage;
import com.solbelor.strikeforce.shop.RevivePanel;
import com.solbelor.strikeforce.shop.ShopScreen;
import com.solbelor.strikeforce.shop.WeaponModPanel;
import com.solbelor.strikeforce.shop.WeaponUpgradePanel;
import com.solbelor.strikeforce.ui.ButtonController;
import com.solbelor.strikeforce.ui.GameListener;
import com.solbelor.strikeforce.ui.HudController;
import com.solbelor.strikeforce.ui.PanelController;
import com.solbelor.strikeforce.wave.LayerManager;

/**
 * The one hub of screens, dialogs and managers. When loading is done GameActivity builds
 * battleController (the battle), panelController (the screens and panels) and hud (the battle
 * HUD); they fill the holders below. Each screen has one place here.
 */
public final class GameContext {
	public static ButtonController battleController;
	public static PanelController panelController;
	public static HudController hud;
	public static GameListener listener;
	public static GameActivity activity;

	public static final MenuSet menus = new MenuSet();
	public static final DialogSet dialogs = new DialogSet();
	public static final PanelSet panels = new PanelSet();
	public static final BattleSet battleSet = new BattleSet();

	/** The title page, the store and the menu hub (the tab bar with its tabs). */
	public static final class MenuSet {
		/** Group of the menu hub: the tab bar (panelController.menuBar) and the tabs below. */
		public Node mainMenu;
		public MenuPage titleScene;
		public ShopScreen storeScene;
		public LevelSelect levelScene;
		public WeaponModPanel upgradeScene;
		public GunPanel gunPanel;
	}

	public static final class DialogSet {
		public NoMoneyDialog noMoneyDialog;
		public BuyConfirmDialog purchase;
		/** The revive offer at health 0; its end or cancel runs the battle's finish. */
		public RevivePanel revivePanel;
	}

	/** The panels that the battle HUD opens over a paused battle. */
	public static final class PanelSet {
		public GunSelectScreen gunPicker;
		/** Medkits for gold, opened by the medkit button with none left. */
		public ArmorUpgradePanel medkitPanel;
		/** Air strikes for gold, opened by the air-strike button with none left. */
		public WeaponUpgradePanel airStrikePanel;
	}

	public static final class BattleSet {
		/** The levels' battle layers, under battleController.battleNode. */
		public LayerManager levelManager;
	}

	/**
	 * Enters the game at its menu, as a returning player does once loading is done: the title page
	 * shows and takes touches, in menu state 0.
	 */
	public static void enterGame() {
		GameConfig.state = 0;
		menus.titleScene.root.setVisible(true);
		menus.titleScene.root.setTouchable(true);
	}

	/**
	 * Called when the tutorial ends: the menu screens take touches again. The HUD's buttons and
	 * the single controls are restored by BattleUi.enableAllButtons and AchievementUnlocks.
	 */
	public static void resetAll() {
		menus.titleScene.root.setTouchable(true);
		menus.mainMenu.setTouchable(true);
		menus.levelScene.scene.setTouchable(true);
		menus.upgradeScene.rootNode.setTouchable(true);
		menus.storeScene.root.setTouchable(true);
		panelController.gunShop.rootPanel.setTouchable(true);
		panelController.achievements.root.setTouchable(true);
	}
}
