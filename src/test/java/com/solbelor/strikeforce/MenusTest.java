package com.solbelor.strikeforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static host.Play.field;
import static host.Play.findSprite;
import static host.Play.root;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.shop.GiftShopPanel;
import com.solbelor.strikeforce.shop.GunPanel;
import com.solbelor.strikeforce.shop.UpgradePanel;
import com.solbelor.strikeforce.shop.WeaponModPanel;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.tutorial.Hint;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.wave.BattleScene;
import com.solbelor.strikeforce.wave.level.LevelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Play;

/**
 * The menus, screens and dialogs of the game, each job played from the launcher through the game
 * view's touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MenusTest {
	/** Classes whose static state the game changes; a test puts it back for the tests after it. */
	private static final Class<?>[] STATE = { PlayerProfile.class, GameConfig.class, StoreConfig.class,
			LevelData.class, GiftShopPanel.class };

	private Play.Game game;
	private Map<Field, Object> saved;

	@Before
	public void saveState() throws Exception {
		saved = Play.saveStatics(STATE);
	}

	@After
	public void restoreState() throws Exception {
		Play.restoreStatics(saved);
	}

	@Test
	public void startShowsLoadingThenMenuAndBeginsTutorial() throws Exception {
		start(false);
		assertEquals("every load step fills the bar", 10, GameActivity.initStep);
		assertNull("the loading screen is gone", findTexture(root(), TextureLibrary.loadBar));
		assertTrue(GameContext.panelController.mainPanel.isVisible());
		assertTrue(GameContext.menus.titleScene.root.isVisible());
		assertEquals(0, GameConfig.state);
		assertEquals("the tutorial's first hint shows", 1, WaveManager.getInstance().state);
	}

	/**
	 * On a first start each hint, followed, leads to the next: level 1 picked, the gun shop opened,
	 * a gun bought, bullets bought, the weapon mods opened, a sight bought and equipped, the
	 * battle's first wave; there the timed hints (medkit, call, gun list, bullets, switch) end the
	 * tutorial. After it, a hit that leaves health under 50 drops a health supply, and the next
	 * start keeps the tutorial over.
	 */
	@Test
	public void followingTheHintsEndsTheTutorialAndSuppliesThenDrop() throws Exception {
		start(false);
		WaveManager hints = WaveManager.getInstance();
		assertHint(hints, 1);
		// The hints' image is the sheets' placeholder, centred where each hint's code puts it.
		Sprite image = hints.currentHint.image;
		assertEquals(427, image.getCenterX(), 0.5);
		assertEquals(240, image.getCenterY(), 0.5);

		tap(field(GameContext.menus.titleScene, "campaignButton"));
		tap(((Sprite[]) field(GameContext.menus.levelScene, "levelButtons"))[0]);
		assertHint(hints, 2);
		tap(GameContext.panelController.menuBar.gunshopButton);
		assertHint(hints, 3);
		UpgradePanel guns = GameContext.panelController.gunShop;
		PlayerProfile.cash = 100000;
		tap(weaponTile(1));
		tap(guns.buyPanel.getChild(0).getChildAt(0));
		confirm();
		assertTrue(Inventory.weapons.get(1).unlocked);
		assertHint(hints, 4);
		int reserve = Inventory.weaponInHand.reserveAmmo;
		tap(guns.buyPanel.getChild(2).getChildAt(0));
		assertEquals(reserve + Inventory.weaponInHand.bulletsPerPack, Inventory.weaponInHand.reserveAmmo);
		assertHint(hints, 5);
		// The upgrade-gun step hides the gun panel's icon layer and shows its highlight layer.
		assertFalse(GameContext.menus.gunPanel.defaultIcons.isVisible());
		assertTrue(GameContext.menus.gunPanel.selectedIcons.isVisible());

		// The sight that the mods' hint leads to is the first gun's.
		tap(weaponTile(0));
		tap(GameContext.panelController.menuBar.upgradesButton);
		assertHint(hints, 6);
		assertEquals(280, hints.currentHint.image.getCenterX(), 0.5);
		assertEquals(44, hints.currentHint.image.getCenterY(), 0.5);
		WeaponModPanel mods = GameContext.menus.upgradeScene;
		tap(mods.sightButton);
		assertHint(hints, 7);
		List<StageData> scopes = field(mods, "currentItems");
		int scope = 0;
		while (!scopes.get(scope).name.equals("P5-N")) {
			scope++;
		}
		tap(((List<Node>) field(mods, "itemNodes")).get(scope).getChildAt(0));
		assertHint(hints, 8);
		tap(mods.infoNode.getChild(0).getChildAt(0));
		confirm();
		assertHint(hints, 9);
		Node tile = ((List<Node>) field(mods, "itemNodes")).get(scope);
		tap(findSprite(tile, scopes.get(scope).equipped ? "btn_equipped" : "btn_equip"));
		assertHint(hints, 10);

		tap(GameContext.panelController.menuBar.playButton);
		assertEquals(100, GameConfig.state);
		tap(findSprite(root(), "hint_0"));
		assertFalse(StoreConfig.isTutorialFinished);
		// The call's hint waits for a gun in hand with three parts bought.
		for (WeaponData gun : Inventory.getWeapons()) {
			for (StageData part : gun.allItems) {
				part.unlocked |= gun.getItemCount() < 3;
			}
		}
		GameConfig.invincible = true;
		int died = PlayerProfile.died;
		List<Integer> followed = new ArrayList<Integer>();
		// The player plays on from wave to wave and does what each hint on the screen asks.
		for (int i = 0; i < 8000 && hints.state == 1; i++) {
			playOn();
			for (Hint hint : new ArrayList<Hint>(hints.hintsById.values())) {
				// The weapon list's hint stands over the list, the others over the battle's controls.
				if (hint.visual.isVisible() && (hint.id == 14 || BattleUi.getInstance().scene.isTouchable())) {
					followed.add(hint.id);
					follow(hint.id);
				}
			}
		}
		assertEquals("the tutorial is over", 2, hints.state);
		assertTrue(followed.containsAll(Arrays.asList(11, 12, 13, 14, 15, 16)));
		assertEquals(died, PlayerProfile.died);
		assertTrue(StoreConfig.isTutorialFinished);

		// The wave's enemies hit again; a hit from 55 or less leaves health under 50.
		GameConfig.invincible = false;
		BattleScene scene = GameContext.battleSet.levelManager.level1Scene;
		List<Enemy> enemies = field(scene, BattleScene.class, "activeEnemies");
		for (int i = 0; i < 600 && enemies.isEmpty(); i++) {
			playOn();
		}
		for (Enemy enemy : enemies) {
			enemy.attackCost = 10;
		}
		Play.pickFirstSupply();
		Node supplies = SupplyManager.getInstance().scene;
		for (int i = 0; i < 2000 && !supplies.getChildAt(0).isVisible(); i++) {
			GameConfig.blood = Math.max(Math.min(GameConfig.blood, 55), 20);
			playOn();
		}
		assertTrue("a health supply drops", supplies.getChildAt(0).isVisible());

		// The next start is a new process: the weapon offer's clock, which outlives a game in this
		// one, has run out, and the catalog is empty until it loads the saved parts.
		// Its offer, which stays on the control layer that the next game reuses, is taken.
		WeaponSelector selector = WeaponSelector.getInstance();
		for (int i = 0; i < 600 && (selector.pendingPurchase || selector.scene.isVisible()); i++) {
			playOn();
		}
		ShopCatalog.allItems.clear();
		game.activity.finish();
		GameConfig.state = 0;
		game = Play.Game.start();
		assertEquals("the next start keeps the tutorial over", 2, WaveManager.getInstance().state);
		assertTrue(StoreConfig.isTutorialFinished);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackReturns() throws Exception {
		start(true);
		Node title = GameContext.menus.titleScene.root;
		assertEquals("after the tutorial its hints stay over", 2, WaveManager.getInstance().state);
		boolean music = PlayerProfile.isBgMusicOn;
		tap(field(GameContext.menus.titleScene, "musicButton"));
		assertEquals("the title's music button switches the music", !music, PlayerProfile.isBgMusicOn);

		tap(field(GameContext.menus.titleScene, "campaignButton"));
		assertShown(GameContext.menus.mainMenu, title);
		assertTrue(GameContext.menus.levelScene.scene.isVisible());
		tap(GameContext.panelController.menuBar.mainButton);
		assertShown(title, GameContext.menus.mainMenu);
		assertEquals(0, GameConfig.state);
		closeGiftOffer();

		// Both of the shop button's listeners run: the level list marks the current chapter.
		LevelData.currentLevel = 2;
		List<Node> chapters = field(GameContext.menus.levelScene, "chapterPanels");
		assertFalse(chapters.get(2).getChild(2).isVisible());
		tap(field(GameContext.menus.titleScene, "shopButton"));
		assertShown(GameContext.menus.storeScene.root, title);
		assertTrue(chapters.get(2).getChild(2).isVisible());
		assertFalse(chapters.get(0).getChild(2).isVisible());
		tap(findSprite(GameContext.menus.storeScene.root, "shop_back"));
		assertShown(title, GameContext.menus.storeScene.root);

		tap(field(GameContext.menus.titleScene, "missionButton"));
		assertShown(GameContext.panelController.achievements.root, title);
		tap(findSprite(GameContext.panelController.achievements.root, "shop_back_on"));
		assertShown(title, GameContext.panelController.achievements.root);

		tap(field(GameContext.menus.titleScene, "garageButton"));
		assertShown(GameContext.menus.mainMenu, title);
		assertEquals("the gun shop tab", 2, GameContext.panelController.menuBar.currentState);
		assertTrue(GameContext.panelController.gunShop.rootPanel.isVisible());
		tap(GameContext.panelController.menuBar.mainButton);
		assertShown(title, GameContext.menus.mainMenu);
	}

	/**
	 * The gun panel leaves with the gun shop tab, so a level tile takes its tap; back on the gun
	 * shop from the upgrades, a weapon tile brings the panel on with that weapon's name.
	 */
	@Test
	public void gunPanelGoesWithTheGunShopTab() throws Exception {
		start(true);
		LevelData.levels[0].stars = 2;
		openLevelSelect();
		tap(GameContext.panelController.menuBar.gunshopButton);
		tap(GameContext.panelController.menuBar.levelButton);
		tap(((Sprite[]) field(GameContext.menus.levelScene, "levelButtons"))[2]);
		assertEquals(3, LevelData.levels[0].progress);

		tap(GameContext.panelController.menuBar.upgradesButton);
		closeGiftOffer();
		tap(GameContext.panelController.menuBar.gunshopButton);
		tap(weaponTile(1));
		GunPanel panel = GameContext.menus.gunPanel;
		assertEquals(537, panel.panelBackground.getCenterX(), 0.5);
		assertEquals(Inventory.weapons.get(1).name, ((BitmapText) field(panel, "nameLabel")).getText());
		// Its parts, placed while it was off, came on with it.
		Node part = panel.selectedIcons.getChildAt(0);
		assertTrue(part.getLeft() > panel.panelBackground.getLeft() && part.getRight() < Screen.width);
	}

	/** A tap on a chapter's panel opens its grid, where a tap picks a played level and no later one. */
	/**
	 * After the tutorial, with weapon 3 not owned, going back from the hub to the title page offers
	 * the AK pack: at most once in 20 s, and twice a run.
	 */
	@Test
	public void backToTheTitleOffersTheGiftTwiceARun() throws Exception {
		start(true);
		GiftShopPanel gift = GameContext.panelController.giftPanel;
		boolean[] offered = { true, false, true, false };
		for (int i = 0; i < offered.length; i++) {
			if (i == 2) {
				// The 20 s since the first offer have passed.
				gift.resetCooldown();
			}
			tap(field(GameContext.menus.titleScene, "campaignButton"));
			tap(GameContext.panelController.menuBar.mainButton);
			assertEquals(offered[i], findSprite(gift.root, "c_haohua_title") != null);
			if (offered[i]) {
				closeGiftOffer();
			}
		}
	}

	@Test
	public void tappingAChapterAndAPlayedLevelPicksThem() throws Exception {
		start(true);
		LevelData.levels[1].unlocked = true;
		LevelData.levels[1].stars = 2;
		openLevelSelect();
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		tap(panels.get(1).getChild(0));
		assertEquals(1, LevelData.currentLevel);
		Sprite[] levels = field(GameContext.menus.levelScene, "levelButtons");
		tap(levels[2]);
		assertEquals(3, LevelData.levels[1].progress);
		assertEquals("select", levels[2].getTexture().getName());
		tap(levels[5]);
		assertEquals(3, LevelData.levels[1].progress);
	}

	@Test
	public void lockedLevelCannotBePlayed() throws Exception {
		start(true);
		openLevelSelect();
		chooseChapter(1);
		assertFalse(LevelData.levels[1].unlocked);
		tap(GameContext.panelController.menuBar.playButton);
		assertFalse(GameContext.battleController.battleNode.isVisible());
		assertFalse(GameConfig.state == 100);
	}

	@Test
	public void goldUnlockSpendsGold() throws Exception {
		start(true);
		PlayerProfile.gold = 30;
		openLevelSelect();
		chooseChapter(4);
		tap(findSprite(GameContext.menus.levelScene.scene, "c_levelunlock_btn"));
		Dialog confirm = GameContext.dialogs.purchase;
		assertTrue(confirm.isShowing());
		click(confirm, R.id.btnOk);
		assertTrue(LevelData.levels[4].unlocked);
		assertEquals(30 - LevelData.levels[4].enemyCount, PlayerProfile.gold);
	}

	@Test
	public void moneyUnlockGoesToBillingAndStaysLocked() throws Exception {
		start(true);
		int gold = PlayerProfile.gold;
		openLevelSelect();
		chooseChapter(1);
		tap(findSprite(GameContext.menus.levelScene.scene, "c_levelunlock_btn"));
		assertFalse("billing answers unpaid", LevelData.levels[1].unlocked);
		assertEquals(gold, PlayerProfile.gold);
	}

	@Test
	public void unlockedLevelStartsTheBattle() throws Exception {
		start(true);
		startBattle();
		assertEquals(100, GameConfig.state);
		assertTrue(GameContext.battleController.battleNode.isVisible());
		assertFalse(GameContext.menus.mainMenu.isVisible());
	}

	@Test
	public void pauseResumeAndQuit() throws Exception {
		start(true);
		startBattle();
		Node pause = GameContext.panelController.pausePanel.scene;

		tap(findSprite(root(), "pause"));
		assertTrue(pause.isVisible());
		assertEquals(200, GameConfig.state);
		tap(field(GameContext.panelController.pausePanel, "resumeButton"));
		assertFalse(pause.isVisible());
		assertEquals(100, GameConfig.state);

		game.activity.onPause();
		assertTrue("the activity pausing pauses the battle", pause.isVisible());
		assertEquals(200, GameConfig.state);
		game.activity.onResume();
		tap(field(GameContext.panelController.pausePanel, "quitButton"));
		assertShown(GameContext.menus.mainMenu, GameContext.battleController.battleNode);
		assertFalse(pause.isVisible());
		assertEquals(1, GameConfig.state);
	}

	@Test
	public void levelEndCreditsAndSavesResults() throws Exception {
		start(true);
		startBattle();
		int cash = PlayerProfile.cash, gold = PlayerProfile.gold, experience = PlayerProfile.experience;
		GameConfig.money = 100;
		GameConfig.bonusCash = 7;
		GameConfig.earnedGold = 3;
		GameConfig.score = 40;
		waveCleared();
		assertTrue(GameContext.panelController.overMenu.scene.isVisible());
		assertEquals(300, GameConfig.state);
		assertEquals(cash + 100 + 7, PlayerProfile.cash);
		assertEquals(gold + 3, PlayerProfile.gold);
		assertEquals(experience + 40, PlayerProfile.experience);
		PlayerProfile.cash = 0;
		DataStore.load();
		assertEquals("saved", cash + 107, PlayerProfile.cash);

		tap(field(GameContext.panelController.overMenu, "nextLevelButton"));
		assertShown(GameContext.battleController.battleNode, GameContext.panelController.overMenu.scene);
		assertEquals(100, GameConfig.state);

		waveCleared();
		tap(field(GameContext.panelController.overMenu, "overMenuButton"));
		assertShown(GameContext.menus.mainMenu, GameContext.panelController.overMenu.scene);
		assertEquals(1, GameConfig.state);

		tap(GameContext.panelController.menuBar.playButton);
		assertEquals(100, GameConfig.state);
		waveCleared();
		tap(field(GameContext.panelController.overMenu, "overShopButton"));
		assertShown(GameContext.menus.storeScene.root, GameContext.panelController.overMenu.scene);
		assertEquals(5, GameConfig.state);
	}

	@Test
	public void settingsTogglesAndControlModeAreKept() throws Exception {
		start(true);
		PlayerProfile.isEffectMusicOn = true;
		PlayerProfile.isBgMusicOn = true;
		startBattle();
		tap(findSprite(root(), "switch"));
		assertTrue(GameConfig.isClickMode);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.click_mode),
				ShadowToast.getTextOfLatestToast());

		tap(findSprite(root(), "pause"));
		tap(field(GameContext.panelController.pausePanel, "optionsButton"));
		Node settings = GameContext.panelController.settingsPanel.root;
		assertTrue(settings.isVisible());
		tap(field(GameContext.panelController.settingsPanel, "soundToggle"));
		assertFalse(PlayerProfile.isEffectMusicOn);
		tap(field(GameContext.panelController.settingsPanel, "musicToggle"));
		assertFalse(PlayerProfile.isBgMusicOn);
		// The thumb opens at the step of the sensitivity in force, 4.3 by default: step 4.
		Sprite thumb = field(GameContext.panelController.settingsPanel, "sensorSlider");
		assertEquals(490 + 22 * 4, thumb.getLeft(), 0.1f);
		// A drag along the sensitivity bar, where it is drawn, moves its thumb.
		Sprite bar = field(GameContext.panelController.settingsPanel, "sensorBottom");
		float sensitivity = GameConfig.aimSensitivity;
		float y = Screen.height - bar.getCenterY();
		game.touch(MotionEvent.ACTION_DOWN, 500, y);
		game.touch(MotionEvent.ACTION_MOVE, 600, y);
		game.touch(MotionEvent.ACTION_MOVE, 680, y);
		game.touch(MotionEvent.ACTION_UP, 680, y);
		assertEquals(680, thumb.getLeft(), 0.1f);
		assertNotEquals(sensitivity, GameConfig.aimSensitivity, 0.001f);
		tap(field(GameContext.panelController.settingsPanel, "quitButton"));
		assertFalse(settings.isVisible());
		assertTrue(GameContext.panelController.pausePanel.scene.isVisible());

		quitBattleToTitle();
		exitThroughDialog();
		PlayerProfile.isEffectMusicOn = true;
		PlayerProfile.isBgMusicOn = true;
		DataStore.init(game.activity);
		DataStore.load();
		assertFalse(PlayerProfile.isEffectMusicOn);
		assertFalse(PlayerProfile.isBgMusicOn);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game.activity)
				.getBoolean("is_click_mode", false));
	}

	@Test
	public void achievementTabsListGoalsWithProgress() throws Exception {
		start(true);
		PlayerProfile.killedEnemies = 25;
		tap(field(GameContext.menus.titleScene, "missionButton"));
		Object screen = GameContext.panelController.achievements;
		Node kills = field(screen, "killBar");
		Node weapons = field(screen, "weaponBar");
		assertTrue(kills.isVisible());
		assertEquals("11 medals", 11, itemCount(kills));
		tap(field(screen, "weaponTab"));
		assertTrue(weapons.isVisible());
		assertFalse(kills.isVisible());
		assertEquals("8 weapons", 8, itemCount(weapons));
		tap(field(screen, "primaryTab"));
		assertTrue(kills.isVisible());
		assertFalse(weapons.isVisible());
	}

	@Test
	public void noMoneyDialogAndBuyConfirmDialog() throws Exception {
		start(true);
		PlayerProfile.gold = 30;
		openLevelSelect();
		chooseChapter(4);
		Dialog confirm = GameContext.dialogs.purchase;

		tap(findSprite(GameContext.menus.levelScene.scene, "c_levelunlock_btn"));
		assertTrue(confirm.isShowing());
		click(confirm, R.id.btnCancel);
		assertFalse(confirm.isShowing());
		assertFalse("cancel buys nothing", LevelData.levels[4].unlocked);
		assertEquals(30, PlayerProfile.gold);

		PlayerProfile.gold = 2;
		tap(findSprite(GameContext.menus.levelScene.scene, "c_levelunlock_btn"));
		click(confirm, R.id.btnOk);
		assertTrue("too little gold", GameContext.dialogs.noMoneyDialog.isShowing());
		assertFalse(LevelData.levels[4].unlocked);
		assertEquals(2, PlayerProfile.gold);
	}

	@Test
	public void exitDialogSavesEverything() throws Exception {
		start(true);
		PlayerProfile.cash = 4321;
		LevelData.levels[2].progress = 5;
		exitThroughDialog();
		PlayerProfile.cash = 0;
		DataStore.init(game.activity);
		DataStore.load();
		assertEquals(4321, PlayerProfile.cash);
		assertEquals(5, DataStore.loadLevels()[2].progress);
	}

	// Steps

	/** Launches the game; a returning player has finished the tutorial. */
	private void start(boolean returning) throws Exception {
		GameConfig.state = 0;
		if (returning) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("is_tutorial_finished", true).commit();
		}
		game = Play.Game.start();
	}

	private void openLevelSelect() {
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		assertTrue(GameContext.menus.levelScene.scene.isVisible());
	}

	/**
	 * Clicks a chapter's panel. Chapters 3 and 4 stand on the list's second page, so the panel's
	 * click is run itself rather than paging there first.
	 */
	private void chooseChapter(int chapter) {
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		ClickListener click = field(panels.get(chapter).getChild(0), Node.class, "clickListener");
		click.onClick();
		game.frames(2);
		assertEquals(chapter, LevelData.currentLevel);
	}

	private void startBattle() {
		openLevelSelect();
		chooseChapter(0);
		tap(GameContext.panelController.menuBar.playButton);
		assertEquals(100, GameConfig.state);
		// The first wave waits for its hint to be tapped; the battle's controls then show.
		tap(findSprite(root(), "hint_0"));
		assertNotNull(findSprite(root(), "pause"));
		// The wave's banner runs before the controls take touches.
		for (int i = 0; i < 300 && !BattleUi.getInstance().scene.isTouchable(); i++) {
			game.frames(1);
		}
		assertTrue(BattleUi.getInstance().scene.isTouchable());
	}

	/**
	 * What the battle does once a wave is cleared (BattleScene): the battle and its controls go,
	 * and the results show.
	 */
	private void waveCleared() {
		BattleUi.getInstance().hideHud();
		GameContext.battleController.battleNode.setVisible(false);
		GameContext.panelController.overMenu.show();
		game.frames(2);
	}

	/** Pause, quit to the menu hub and back to the title page. */
	private void quitBattleToTitle() {
		if (!GameContext.panelController.pausePanel.scene.isVisible()) {
			tap(findSprite(root(), "pause"));
		}
		tap(field(GameContext.panelController.pausePanel, "quitButton"));
		assertShown(GameContext.menus.mainMenu, GameContext.battleController.battleNode);
		tap(GameContext.panelController.menuBar.mainButton);
		assertEquals(0, GameConfig.state);
	}

	/** One frame of play: the results lead on to the next wave, and the weapon offer is taken. */
	private void playOn() {
		game.frames(1);
		Node results = GameContext.panelController.overMenu.scene;
		// The results take their button once their fade-in has hidden the battle.
		if (results.isVisible() && !GameContext.battleController.battleNode.isVisible()) {
			tap(findSprite(results, "next_level_up"));
		}
		// Wave 3's weapon offer (see the trial's test) is taken.
		if (WeaponSelector.getInstance().scene.isVisible()) {
			tap(field(WeaponSelector.getInstance(), "buyButton"));
		}
	}

	/** Closes the gift offer that shows over the menus. */
	private void closeGiftOffer() {
		tap(findSprite(GameContext.panelController.giftPanel.root, "c_gift_close"));
		assertFalse(GameContext.panelController.giftPanel.root.isVisible());
	}

	/** Does what the battle's hint asks: the HUD's button, or for the gun list a pick that closes it. */
	private void follow(int hint) throws InterruptedException {
		BattleUi ui = BattleUi.getInstance();
		switch (hint) {
		case 11:
			tap(field(ui, "addBloodButton"));
			break;
		case 12:
			// The call's hint is done when its bombs have all fallen; the enemies stand aside from
			// them (state 8, which the bombs pass over), so that they don't end the wave, and the
			// strike with it, first.
			List<Enemy> enemies = field(GameContext.battleSet.levelManager.level1Scene, BattleScene.class,
					"activeEnemies");
			Map<Enemy, Integer> states = new HashMap<Enemy, Integer>();
			for (Enemy enemy : enemies) {
				states.put(enemy, enemy.state);
				enemy.state = 8;
			}
			tap(field(ui, "addCallButton"));
			for (int i = 0; i < 500 && EnemyWaveEffect.active; i++) {
				game.frames(1);
				Thread.sleep(30);
			}
			for (Map.Entry<Enemy, Integer> entry : states.entrySet()) {
				entry.getKey().state = entry.getValue();
			}
			break;
		case 13:
			tap(field(ui, "gunButton"));
			game.frames(40);
			break;
		case 14:
			List<Node> items = field(GameContext.panels.gunPicker, "items");
			tap(items.get(1).getChild(0));
			game.frames(30);
			break;
		case 15:
			tap(field(ui, "addBulletsButton"));
			break;
		case 16:
			tap(field(ui, "switchButton"));
			break;
		}
	}

	private void assertHint(WaveManager hints, int id) {
		assertEquals(id, hints.currentHint.id);
		assertTrue(hints.currentHint.visual.isVisible());
	}

	/** The tile of weapon i in the gun shop's list: the sprite that takes its taps. */
	private Node weaponTile(int i) {
		return ((List<Node>) field(GameContext.panelController.gunShop, "itemPanels")).get(i).getChildAt(0);
	}

	/** Back on the title page, then the exit dialog's quit; the process exit is blocked. */
	private void exitThroughDialog() {
		game.key(KeyEvent.KEYCODE_BACK);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(exit);
		assertTrue(exit.isShowing());
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			fail("the exit dialog ends the process");
		} catch (SecurityException expected) {
			// System.exit(0), after the saves
		} finally {
			System.setSecurityManager(before);
		}
	}

	// Host helpers

	/** Taps the node's centre on the game view and lets its fades run. */
	private void tap(Node node) {
		assertNotNull(node);
		assertTrue("shown", shown(node));
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}

	/** The OK button of the buy dialog that a tap opened. */
	private void confirm() {
		ShadowLooper.idleMainLooper();
		click(GameContext.dialogs.purchase, R.id.btnOk);
	}

	private void click(Dialog dialog, int buttonId) {
		((Button) dialog.findViewById(buttonId)).performClick();
		game.frames(2);
	}

	private void assertShown(Node shown, Node hidden) {
		assertTrue(shown(shown));
		assertFalse(hidden.isVisible());
	}

	private static boolean shown(Node node) {
		for (Node n = node; n != null; n = parent(n)) {
			if (!n.isVisible()) {
				return false;
			}
		}
		return true;
	}

	private static Node parent(Node node) {
		return field(node, Node.class, "parent");
	}

	private static Sprite findTexture(Node node, Object texture) {
		if (node instanceof Sprite && ((Sprite) node).getTexture() == texture) {
			return (Sprite) node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			Sprite found = findTexture(node.getChildAt(i), texture);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int itemCount(Node scroller) {
		Node container = field(scroller, "container");
		return container.getChildCount();
	}

}
