package com.solbelor.strikeforce.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static host.Play.field;
import static host.Play.findSprite;
import static host.Play.root;

import android.preference.PreferenceManager;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponCatalog;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.shop.UpgradePanel;
import com.solbelor.strikeforce.shop.WeaponModPanel;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.util.WeightedPicker;
import com.solbelor.strikeforce.wave.BattleScene;
import com.solbelor.strikeforce.wave.level.LevelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import host.Play;

/**
 * The tutorial played to its end and the weapon trial, from the launcher through the game view
 * (issue 18).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TutorialTrialTest {
	private static final Class<?>[] STATE = { PlayerProfile.class, GameConfig.class, StoreConfig.class,
			LevelData.class, WeaponSelector.class };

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
		assertShown(hints, 1);
		// The hints' image is the sheets' placeholder, centred where each hint's code puts it.
		Sprite image = hints.currentHint.image;
		assertEquals(427, image.getCenterX(), 0.5);
		assertEquals(240, image.getCenterY(), 0.5);

		tap(field(GameContext.menus.titleScene, "campaignButton"));
		tap(((Sprite[]) field(GameContext.menus.levelScene, "levelButtons"))[0]);
		assertShown(hints, 2);
		tap(GameContext.ManagerHub.hud.gunshopButton);
		assertShown(hints, 3);
		UpgradePanel guns = GameContext.ManagerHub.ShopManager;
		PlayerProfile.cash = 100000;
		tap(weaponTile(1));
		tap(guns.buyPanel.getChild(0).getChildAt(0));
		confirm();
		assertTrue(Inventory.weapons.get(1).unlocked);
		assertShown(hints, 4);
		int reserve = Inventory.playerStats.reserveAmmo;
		tap(guns.buyPanel.getChild(2).getChildAt(0));
		assertEquals(reserve + Inventory.playerStats.bulletsPerPack, Inventory.playerStats.reserveAmmo);
		assertShown(hints, 5);
		// The upgrade-gun step hides the gun panel's icon layer and shows its highlight layer.
		assertFalse(GameContext.menus.itemInfoPanel.defaultIcons.isVisible());
		assertTrue(GameContext.menus.itemInfoPanel.selectedIcons.isVisible());

		// The sight that the mods' hint leads to is the first gun's.
		tap(weaponTile(0));
		tap(GameContext.ManagerHub.hud.upgradesButton);
		assertShown(hints, 6);
		assertEquals(280, hints.currentHint.image.getCenterX(), 0.5);
		assertEquals(44, hints.currentHint.image.getCenterY(), 0.5);
		WeaponModPanel mods = GameContext.menus.upgradeScene;
		tap(mods.sightButton);
		assertShown(hints, 7);
		List<StageData> scopes = field(mods, "currentItems");
		int scope = 0;
		while (!scopes.get(scope).name.equals("P5-N")) {
			scope++;
		}
		tap(((List<Node>) field(mods, "itemNodes")).get(scope).getChildAt(0));
		assertShown(hints, 8);
		tap(mods.infoNode.getChild(0).getChildAt(0));
		confirm();
		assertShown(hints, 9);
		Node tile = ((List<Node>) field(mods, "itemNodes")).get(scope);
		tap(findSprite(tile, scopes.get(scope).equipped ? "btn_equipped" : "btn_equip"));
		assertShown(hints, 10);

		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		tap(findSprite(root(), "hint_0"));
		assertFalse(StoreConfig.testMode);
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
		assertTrue(StoreConfig.testMode);

		// The wave's enemies hit again; a hit from 55 or less leaves health under 50.
		GameConfig.invincible = false;
		BattleScene scene = GameContext.BattleHub.levelManager.stageLayer;
		List<Enemy> enemies = field(scene, BattleScene.class, "activeEnemies");
		for (int i = 0; i < 600 && enemies.isEmpty(); i++) {
			playOn();
		}
		for (Enemy enemy : enemies) {
			enemy.attackCost = 10;
		}
		WeightedPicker picker = field(SupplyManager.getInstance(), "picker");
		picker.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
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
		assertTrue(StoreConfig.testMode);
	}

	/**
	 * Wave 3 of level 1 offers a gun the player doesn't own: its trial puts it in hand; when the
	 * trial's time is up, the previous gun is back and the battle pauses on the offer. Its button
	 * takes the offered gun up, the battle goes on, and the next wave's banner keeps it in hand.
	 */
	@Test
	public void theTrialPutsTheOfferedGunInHandAndTheOfferKeepsIt() throws Exception {
		start(true);
		WeaponData own = Inventory.playerStats;
		WeaponData offered = WeaponCatalog.firstWeapon;
		assertFalse(Inventory.getWeapons().contains(Inventory.weapons.get(2)));
		LevelData.levels[0].unlocked = true;
		LevelData.levels[0].progress = 3;
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		((ClickListener) field(panels.get(0).getChild(0), Node.class, "clickListener")).onClick();
		game.frames(2);
		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		GameConfig.invincible = true;
		BattleUi ui = BattleUi.getInstance();
		for (int i = 0; i < 300 && Inventory.playerStats == own; i++) {
			game.frames(1);
		}
		assertSame("the trial's gun is in hand", offered, Inventory.playerStats);
		assertSame(own, WeaponSelector.previousWeapon);
		// The trial's time runs 500 frames; the wave's enemies may leave sooner, so it is let run
		// out from near its end.
		WeaponSelector.getInstance().timer = 490;
		assertEquals(offered.bulletsInClip + "/" + offered.reserveAmmo,
				((BitmapText) field(ui, "ammoLabel")).getText());

		WeaponSelector selector = WeaponSelector.getInstance();
		for (int i = 0; i < 30 && !selector.scene.isVisible(); i++) {
			game.frames(1);
		}
		assertTrue("the offer shows", selector.scene.isVisible());
		assertSame("the trial is over", own, Inventory.playerStats);
		assertNull(WeaponSelector.previousWeapon);
		assertTrue(GameContext.BattleHub.levelManager.isPaused());

		tap(field(selector, "buyButton"));
		assertFalse(selector.scene.isVisible());
		assertSame(offered, Inventory.playerStats);
		assertFalse(GameContext.BattleHub.levelManager.isPaused());

		// The wave cleared, the results lead on to wave 4, whose banner leaves the gun in hand.
		List<Enemy> enemies = field(GameContext.BattleHub.levelManager.stageLayer, BattleScene.class, "activeEnemies");
		Node results = GameContext.ManagerHub.overMenu.scene;
		// The results take their button once their fade-in has hidden the battle.
		for (int i = 0; i < 2000 && (!results.isVisible() || GameContext.ButtonGroup.MenuNode.isVisible()); i++) {
			for (Enemy enemy : new ArrayList<Enemy>(enemies)) {
				enemy.onKilled();
			}
			game.frames(1);
		}
		assertTrue(results.isVisible());
		assertSame(offered, Inventory.playerStats);
		tap(findSprite(results, "next_level_up"));
		assertNotNull(findSprite(root(), "w4"));
		for (int i = 0; i < 300 && !ui.scene.isTouchable(); i++) {
			game.frames(1);
		}
		assertTrue(ui.scene.isTouchable());
		assertSame("kept", offered, Inventory.playerStats);
	}

	// Steps

	/** Launches the game; a returning player has finished the tutorial. */
	private void start(boolean returning) throws Exception {
		GameConfig.isLoaded = false;
		GameConfig.state = 0;
		if (returning) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("is_tutorial_finished", true).commit();
		}
		game = Play.Game.start();
	}

	/** One frame of play: the results lead on to the next wave, and the weapon offer is taken. */
	private void playOn() {
		game.frames(1);
		Node results = GameContext.ManagerHub.overMenu.scene;
		// The results take their button once their fade-in has hidden the battle.
		if (results.isVisible() && !GameContext.ButtonGroup.MenuNode.isVisible()) {
			tap(findSprite(results, "next_level_up"));
		}
		// Wave 3's weapon offer (see the trial's test) is taken.
		if (WeaponSelector.getInstance().scene.isVisible()) {
			tap(field(WeaponSelector.getInstance(), "buyButton"));
		}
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
			List<Enemy> enemies = field(GameContext.BattleHub.levelManager.stageLayer, BattleScene.class,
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
			List<Node> items = field(GameContext.panels.weaponShop, "items");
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

	private void assertShown(WaveManager hints, int id) {
		assertEquals(id, hints.currentHint.id);
		assertTrue(hints.currentHint.visual.isVisible());
	}

	/** The tile of weapon i in the gun shop's list: the sprite that takes its taps. */
	private Node weaponTile(int i) {
		return ((List<Node>) field(GameContext.ManagerHub.ShopManager, "itemPanels")).get(i).getChildAt(0);
	}

	/** The OK button of the buy dialog that a tap opened. */
	private void confirm() {
		ShadowLooper.idleMainLooper();
		assertTrue(GameContext.dialogs.purchase.isShowing());
		GameContext.dialogs.purchase.findViewById(R.id.btnOk).performClick();
		game.frames(2);
	}

	/** Taps the node's centre on the game view and lets its fades run. */
	private void tap(Node node) {
		assertNotNull(node);
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}
}
