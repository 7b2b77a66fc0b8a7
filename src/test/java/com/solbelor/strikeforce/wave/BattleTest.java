package com.solbelor.strikeforce.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static host.Play.field;
import static host.Play.findSprite;
import static host.Play.root;

import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.achievement.AchievementManager;
import com.solbelor.strikeforce.achievement.AchievementPopup;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.boss.Boss1;
import com.solbelor.strikeforce.boss.Boss3;
import com.solbelor.strikeforce.boss.Boss5;
import com.solbelor.strikeforce.boss.DamageableEnemy;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.boss.RouteAEnemy;
import com.solbelor.strikeforce.boss.RouteDEnemy;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.gunplay.WeaponCatalog;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.gunplay.WeaponManager;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.ArmorUpgradePanel;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.shop.GiftShopPanel;
import com.solbelor.strikeforce.shop.RevivePanel;
import com.solbelor.strikeforce.shop.WeaponUpgradePanel;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.wave.level.LevelInfo;
import com.solbelor.strikeforce.util.WeightedPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import host.Play;
import mm.purchasesdk.Purchase;

/**
 * The battle's levels and waves, played from the launcher through the game view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BattleTest {
	private static final Class<?>[] STATE = { PlayerProfile.class, GameConfig.class, StoreConfig.class,
			LevelData.class, AscensionManager.class, GiftShopPanel.class };

	private Play.Game game;
	private Map<Field, Object> saved;
	private final int[][] levels = new int[LevelData.levels.length][];

	@Before
	public void saveState() throws Exception {
		saved = Play.saveStatics(STATE);
		for (int i = 0; i < levels.length; i++) {
			LevelInfo info = LevelData.levels[i];
			if (info != null) {
				levels[i] = new int[] { info.progress, info.stars, info.unlocked ? 1 : 0 };
			}
		}
	}

	@After
	public void restoreState() throws Exception {
		Play.restoreStatics(saved);
		for (int i = 0; i < levels.length; i++) {
			LevelInfo info = LevelData.levels[i];
			if (info != null && levels[i] != null) {
				info.progress = levels[i][0];
				info.stars = levels[i][1];
				info.unlocked = levels[i][2] == 1;
			}
		}
	}

	/**
	 * Level 1 from its first wave, level 2 at its first and level 3 at its final wave: each wave's
	 * banner shows, the wave's enemies (from the level's .dat file) enter along the level's lanes,
	 * and clearing them ends the wave (results) or, at the final wave, the level (mission
	 * complete).
	 */
	@Test
	public void eachLevelPlaysItsWavesToItsEnd() throws Exception {
		start();
		BattleScene scene = play(0, 1);
		// The first wave waits for its hint; the banner then shows "wave 1".
		tap(findSprite(root(), "hint_0"));
		assertNotNull(findSprite(root(), "wave_word"));
		assertNotNull(findSprite(root(), "w1"));
		// level/level1/1.dat: one group of three type-11 enemies.
		clearGroup(scene, 3, 11);
		assertTrue(GameContext.panelController.overMenu.scene.isVisible());
		assertFalse(GameContext.battleController.battleNode.isVisible());
		assertEquals(2, LevelData.levels[0].progress);
		assertEquals(1, LevelData.levels[0].stars);
		// The results lead on to the next wave, whose banner shows its number.
		tap(findSprite(GameContext.panelController.overMenu.scene, "next_level_up"));
		assertNotNull(findSprite(root(), "w2"));
		clearGroup(scene, 3, 11, 21, 31);
		assertEquals(3, LevelData.levels[0].progress);

		// The results' menu button leads back to the level list.
		tap(findSprite(GameContext.panelController.overMenu.scene, "over_menu_up"));
		scene = play(1, 1);
		assertNotNull(findSprite(root(), "w1"));
		clearGroup(scene, 3, 11, 21, 31);
		assertTrue(GameContext.panelController.overMenu.scene.isVisible());
		assertEquals(2, LevelData.levels[1].progress);

		tap(findSprite(GameContext.panelController.overMenu.scene, "over_menu_up"));
		// The bigger groups' fire, while they gather, is kept from ending the battle.
		GameConfig.invincible = true;
		scene = play(2, 21);
		// The final wave's banner; level/level3/21.dat: four groups of six and a robot.
		assertNotNull(findSprite(root(), "final"));
		// The scenery's third ground piece stands with the rest.
		assertNotNull(findSprite(root(), "ground_3"));
		clearGroup(scene, 7, 22, 51, 41, 31, 61);
		clearGroup(scene, 7, 12, 71, 11, 21, 31);
		clearGroup(scene, 7, 32, 71, 51, 41, 61);
		clearGroup(scene, 7, 12, 11, 21, 31);
		assertNotNull(findSprite(root(), "missioncomplete"));
		assertTrue(GameContext.battleSet.levelManager.isPaused());
		assertEquals(21, LevelData.levels[2].progress);
	}

	/**
	 * Level 4 plays its waves from level/level4/ on its own scene; level 5, on level 4's scenery,
	 * shows the endless banner and ends with its one wave file.
	 */
	@Test
	public void levelsFourAndFivePlayTheirWavesOnTheirScenes() throws Exception {
		start();
		BattleScene scene = play(3, 1);
		assertNotNull(findSprite(root(), "w1"));
		clearGroup(scene, 3, 11);
		assertTrue(GameContext.panelController.overMenu.scene.isVisible());
		assertEquals(2, LevelData.levels[3].progress);

		tap(findSprite(GameContext.panelController.overMenu.scene, "over_menu_up"));
		GameConfig.invincible = true;
		scene = play(4, 1);
		assertNotNull(findSprite(root(), "endless"));
		// level/level5/1.dat: eight groups growing from three to ten, robots in the last six.
		for (int count : new int[] { 3, 4, 5, 6, 7, 8, 10, 10 }) {
			clearGroup(scene, count, 11, 21, 31);
		}
		assertNotNull(findSprite(root(), "missioncomplete"));
		assertEquals(1, LevelData.levels[4].progress);
	}

	/**
	 * A drag on the field moves the crosshair after it, onto an enemy. Holding fire spends the clip
	 * a bullet a shot, no faster than the weapon's fire rate, and the shot costs the enemy health.
	 */
	@Test
	public void aimAndFireSpendTheClipAndHitTheEnemy() throws Exception {
		DamageableEnemy enemy = startAimedAtAnEnemy();
		int clip = Inventory.weaponInHand.bulletsInClip, hp = enemy.hp;
		Sprite fire = field(BattleUi.getInstance(), "fireButton");
		Thread.sleep(800);
		game.touch(MotionEvent.ACTION_DOWN, fire.getCenterX(), Screen.height - fire.getCenterY());
		game.frames(3);
		assertEquals(clip - 1, Inventory.weaponInHand.bulletsInClip);
		assertTrue(enemy.hp < hp);
		Thread.sleep(800);
		game.frames(1);
		assertEquals(clip - 2, Inventory.weaponInHand.bulletsInClip);
		game.touch(MotionEvent.ACTION_UP, fire.getCenterX(), Screen.height - fire.getCenterY());
	}

	/**
	 * An enemy shot down pays its cash (doubled while double cash runs) and twice that in score,
	 * then plays its death and fades out.
	 */
	@Test
	public void shotDownEnemyPaysItsRewardDoubledWithDoubleCash() throws Exception {
		DamageableEnemy enemy = startAimedAtAnEnemy();
		enemy.hp = 1;
		AscensionManager.doubleCashActive = true;
		int money = GameConfig.money, score = GameConfig.score;
		shoot();
		assertTrue(enemy.dead);
		assertEquals(money + 2 * enemy.goldReward, GameConfig.money);
		assertEquals(score + 2 * enemy.goldReward, GameConfig.score);
		assertFalse(enemy.finished);
		game.frames(60);
		assertTrue(enemy.finished);
	}

	/** A new player's first kill meets the first kill goal, and its popup slides in. */
	@Test
	public void theFirstKillMeetsTheFirstKillGoalAndItsPopupSlidesIn() throws Exception {
		DamageableEnemy enemy = startAimedAtAnEnemy();
		PlayerProfile.killedEnemies = 0;
		AchievementManager.reset();
		enemy.hp = 1;
		shoot();
		assertEquals(1, PlayerProfile.killedEnemies);
		game.frames(20);
		assertNotNull(findSprite(AchievementPopup.getInstance().scene, "kill1"));
	}

	/**
	 * The shot that empties the clip starts a reload: in the weapon's reload time, halved by fast
	 * reload, the clip fills from the reserve and the HUD shows it.
	 */
	@Test
	public void emptyClipReloadsInItsReloadTimeHalvedByFastReload() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		WeaponData gun = Inventory.weaponInHand;
		gun.bulletsInClip = 1;
		int reserve = gun.reserveAmmo;
		AscensionManager.fastReloadActive = true;
		int frames = Math.max(25, (95 - gun.stability * 5) / 2);
		// The shot, and the reload's first frame, come in the tap's first frame; the tap runs three
		// more.
		shoot();
		assertEquals(0, gun.bulletsInClip);
		game.frames(frames - 5);
		assertEquals(0, gun.bulletsInClip);
		game.frames(1);
		assertEquals(gun.clipSize, gun.bulletsInClip);
		assertEquals(reserve - gun.clipSize, gun.reserveAmmo);
		BitmapText ammo = field(BattleUi.getInstance(), "ammoLabel");
		assertEquals(gun.clipSize + "/" + gun.reserveAmmo, ammo.getText());
	}

	/**
	 * The HUD's gun button opens the owned weapons; a tap on the one in the middle takes it up, and
	 * the HUD shows its clip and reserve.
	 */
	@Test
	public void switchingWeaponsShowsTheOtherWeaponsClip() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		WeaponData other = Inventory.weapons.get(1);
		other.unlocked = true;
		other.bulletsInClip = 3;
		other.reserveAmmo = 45;
		tap(findSprite(root(), "gun"));
		assertEquals(500, GameConfig.state);
		List<Node> items = field(GameContext.panels.gunPicker, "items");
		// The owned weapons stand one above the other, the second in the middle: a tap takes it up.
		tap(items.get(1).getChild(0));
		assertSame(other, Inventory.weaponInHand);
		assertEquals("3/45", ((BitmapText) field(BattleUi.getInstance(), "ammoLabel")).getText());
		game.frames(30);
		assertEquals(100, GameConfig.state);
	}

	/**
	 * The switch button turns to click mode, which has no fire button: a touch held on the field
	 * fires where it is. Switching back brings the fire button back.
	 */
	@Test
	public void switchTurnsToClickModeWhereAHeldTouchFires() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		Sprite fire = field(BattleUi.getInstance(), "fireButton");
		tap(findSprite(root(), "switch"));
		assertTrue(GameConfig.isClickMode);
		assertFalse(fire.isVisible());
		int shots = PlayerProfile.bulletShots;
		Thread.sleep(800);
		game.touch(MotionEvent.ACTION_DOWN, 200, 300);
		game.frames(2);
		game.touch(MotionEvent.ACTION_UP, 200, 300);
		assertEquals(shots + 1, PlayerProfile.bulletShots);
		tap(findSprite(root(), "switch"));
		assertFalse(GameConfig.isClickMode);
		assertTrue(fire.isVisible());
	}

	/**
	 * The HUD's call button spends an air-strike call; its bombs fall one by one, and each kills the
	 * enemies under it.
	 */
	@Test
	public void airStrikeSpendsACallAndKillsTheEnemiesUnderIt() throws Exception {
		start();
		BattleScene scene = play(0, 2);
		waitFor(scene, 3);
		int calls = PlayerProfile.callNum;
		tap(findSprite(root(), "add_call"));
		assertEquals(calls - 1, PlayerProfile.callNum);
		Object strike = field(scene, BattleScene.class, "airStrike");
		Node[] bombs = field(strike, "sprites");
		int shown = 0;
		// The bombs fall at most one each 200 ms of the wall clock; the enemies fire on meanwhile,
		// and the player is kept alive.
		for (int i = 0; i < 1000 && !EnemyWaveEffect.finished && GameConfig.state == 100; i++) {
			GameConfig.blood = GameConfig.maxBlood;
			game.frames(1);
			Thread.sleep(5);
			for (int fallen = field(strike, "spawnedCount"); shown < fallen; shown++) {
				Node bomb = bombs[shown];
				for (Enemy enemy : scene.activeEnemies) {
					Node body = enemy.sprite;
					if (enemy.state != 8 && bomb.getTop() >= body.getBottom() && bomb.getBottom() <= body.getTop()
							&& bomb.getLeft() <= body.getRight() && bomb.getRight() >= body.getLeft()) {
						assertTrue(enemy.finished);
					}
				}
			}
		}
		assertTrue(shown > 0);
	}

	/**
	 * After the tutorial, an enemy's hit that leaves health under 50 drops a health supply, and a
	 * shot that leaves fewer than 20 bullets an ammo supply, each when its roll comes up (made to
	 * here); a shot on a supply collects it.
	 */
	@Test
	public void lowHealthAndAmmoDropSuppliesThatAShotCollects() throws Exception {
		start();
		BattleScene scene = play(0, 2);
		waitFor(scene, 3);
		// Each hit costs 10 here, so no hits at once take the last of health.
		for (Enemy enemy : scene.activeEnemies) {
			enemy.attackCost = 10;
		}
		WeightedPicker picker = Play.pickFirstSupply();
		try {
			Node supplies = SupplyManager.getInstance().scene;
			// An enemy's hit from 55 or less leaves health under 50.
			for (int i = 0; i < 2000 && !supplies.getChildAt(0).isVisible(); i++) {
				GameConfig.blood = Math.min(GameConfig.blood, 55);
				game.frames(1);
			}
			assertTrue(supplies.getChildAt(0).isVisible());
			// The enemies' hits cost nothing from here on.
			GameConfig.invincible = true;
			int blood = GameConfig.blood;
			collect(supplies.getChildAt(0));
			assertTrue(GameConfig.blood >= blood + 25);

			Inventory.weaponInHand.reserveAmmo = 0;
			Inventory.weaponInHand.bulletsInClip = 5;
			shoot();
			game.frames(2);
			assertTrue(supplies.getChildAt(1).isVisible());
			collect(supplies.getChildAt(1));
			assertEquals(Inventory.weaponInHand.bulletsPerPack * 2, Inventory.weaponInHand.reserveAmmo);
		} finally {
			picker.random = new Random();
		}
	}

	/** Aims at the supply's touch box and shoots it. */
	private void collect(Node supply) throws Exception {
		Node sprite = supply.getChildAt(0);
		aimAt(() -> new float[] { sprite.getLeft() + 28, sprite.getBottom() + 22, 14, 11 });
		shoot();
		game.frames(2);
	}

	/**
	 * After 34 hits the next hit on an enemy starts a bonus: its name and its icon show in the
	 * battle, and it works while its timer runs and ends with it.
	 */
	@Test
	public void aHitAfterThirtyFourStartsABonusThatEndsWithItsTimer() throws Exception {
		startAimedAtAnEnemy();
		GameConfig.invincible = true;
		AscensionManager bonuses = AscensionManager.getInstance();
		Field hits = AscensionManager.class.getDeclaredField("frameCounter");
		hits.setAccessible(true);
		hits.setInt(bonuses, 34);
		shoot();
		game.frames(20);
		String[] keys = { "accuracy_ascension", "double_cash", "double_firerate", "fast_reload" };
		boolean[] flags = { AscensionManager.accuracyActive, AscensionManager.doubleCashActive,
				AscensionManager.doubleFireRateActive, AscensionManager.fastReloadActive };
		int active = -1;
		for (int i = 0; i < 4; i++) {
			if (flags[i]) {
				assertEquals("one bonus", -1, active);
				active = i;
			}
		}
		assertTrue(active >= 0);
		assertNotNull(findSprite(root(), keys[active]));
		assertNotNull(findSprite(root(), keys[active] + "_small"));
		game.frames(600);
		assertFalse(AscensionManager.accuracyActive || AscensionManager.doubleCashActive
				|| AscensionManager.doubleFireRateActive || AscensionManager.fastReloadActive);
	}

	/**
	 * Health at zero pauses the battle and offers a revive that counts down from 9, a step a
	 * second. The revive order comes back unpaid and restores nothing; a paid answer restores full
	 * health and the battle goes on. The next time, the end of the count shows game over.
	 */
	@Test
	public void healthZeroOffersAReviveThatCountsDownToGameOver() throws Exception {
		start();
		BattleScene scene = play(0, 2);
		waitFor(scene, 1);
		RevivePanel revive = GameContext.dialogs.revivePanel;
		GameConfig.blood = 0;
		game.frames(2);
		assertTrue(revive.scene.isVisible());
		assertTrue(GameContext.battleSet.levelManager.isPaused());
		tap(findSprite(revive.scene, "c_revive"));
		game.frames(40);
		assertEquals(0, GameConfig.blood);
		assertEquals("7", ((BitmapText) field(revive, "countdownText")).getText());
		Purchase.getInstance().answerNextOrderPaid();
		tap(findSprite(revive.scene, "c_revive"));
		assertEquals(GameConfig.maxBlood, GameConfig.blood);
		assertFalse(revive.scene.isVisible());
		assertFalse(GameContext.battleSet.levelManager.isPaused());

		int died = PlayerProfile.died;
		GameConfig.blood = 0;
		game.frames(2);
		game.frames(8 * 30);
		assertNull(findSprite(root(), "gameover"));
		game.frames(30);
		assertNotNull(findSprite(root(), "gameover"));
		assertFalse(revive.scene.isVisible());
		assertEquals(died + 1, PlayerProfile.died);
		// The paused battle spawns no more.
		int active = scene.activeEnemies.size();
		game.frames(200);
		assertEquals(active, scene.activeEnemies.size());
	}

	/**
	 * A variant kind that no lane takes falls back to its base kind after 100 misses; the enemy
	 * placed so is not also counted as given up.
	 */
	@Test
	public void aVariantPlacedAsItsBaseKindStillCounts() throws Exception {
		start();
		// The first wave waits for its hint, so the lanes are free.
		BattleScene scene = play(0, 1);
		for (Lane lane : scene.lanes) {
			lane.enemyKinds = new int[] { 11 };
		}
		int left = GameConfig.enemiesLeft;
		scene.createEnemy(12);
		assertEquals(1, scene.activeEnemies.size());
		assertEquals(left, GameConfig.enemiesLeft);
	}

	/**
	 * A kind whose lanes are all taken, or that no lane takes, is given up after 100 tries (lanes are
	 * freed only when the wave ends), rather than holding the game's thread.
	 */
	@Test
	public void aKindWithNoFreeLaneIsGivenUp() throws Exception {
		start();
		BattleScene scene = play(0, 1);
		int left = GameConfig.enemiesLeft;
		for (Lane lane : scene.lanes) {
			lane.active = true;
		}
		assertTrue(createdInTime(scene, 11));
		for (Lane lane : scene.lanes) {
			lane.active = false;
			lane.enemyKinds = new int[] { 21 };
		}
		assertTrue(createdInTime(scene, 11));
		assertTrue(scene.activeEnemies.isEmpty());
		assertEquals(left - 2, GameConfig.enemiesLeft);
	}

	/** Runs createEnemy on a thread of its own and waits up to five seconds for it to end. */
	private static boolean createdInTime(BattleScene scene, int kind) throws Exception {
		Thread create = new Thread(() -> scene.createEnemy(kind));
		create.setDaemon(true);
		create.start();
		create.join(5000);
		return !create.isAlive();
	}

	/**
	 * A shot on a robot counts as a hit though a robot listed after it is missed: of two robots at
	 * their path points, the shot on the one that came last (listed first) counts.
	 */
	@Test
	public void aShotOnTheFirstOfTwoRobotsCountsAsAHit() throws Exception {
		BattleScene scene = playUntilARobotFlies();
		Enemy first = scene.activeEnemies.get(0);
		scene.createEnemy(100);
		RouteAEnemy robot = (RouteAEnemy) scene.activeEnemies.get(0);
		assertTrue(robot != first && first.flying);
		// The enemies in lanes go, so only the robots take the shot.
		for (Enemy enemy : scene.activeEnemies) {
			if (!enemy.flying) {
				enemy.onKilled();
			}
		}
		// Its first volley comes at its path's point, where the crosshair waits on its weak point.
		aimAt(() -> new float[] { robot.pathPoint.x + 36, robot.pathPoint.y + 11, 8, 8 });
		for (int i = 0; i < 600 && robot.shotsFired == 0; i++) {
			game.frames(1);
		}
		int hits = PlayerProfile.hitShots, hp = robot.hp;
		shoot();
		assertTrue(robot.hp < hp);
		assertEquals(hits + 1, PlayerProfile.hitShots);
	}

	/**
	 * In shell mode a drag's blast kills its locked target; a later drag, with the target dead,
	 * doesn't kill and pay it again.
	 */
	@Test
	public void aShellsLockedTargetIsKilledAndPaidOnce() throws Exception {
		start();
		BattleScene scene = play(0, 2);
		waitFor(scene, 1);
		Enemy enemy = scene.activeEnemies.get(0);
		AttackManager attacks = AttackManager.getInstance();
		AttackManager.setMode(true);
		try {
			attacks.lockOn(enemy);
			// Far from every enemy, so the blast's reach takes none but the target.
			attacks.handleDrag(null, -1000, -1000, scene.activeEnemies);
			assertTrue(enemy.dead);
			int money = GameConfig.money;
			attacks.handleDrag(null, -1000, -1000, scene.activeEnemies);
			assertEquals(money, GameConfig.money);
		} finally {
			AttackManager.setMode(false);
		}
	}

	/** A new weapon manager's shake detector takes the sensor listener's place of the last one's. */
	@Test
	public void aNewWeaponManagerTakesTheShakeListenersPlace() throws Exception {
		start();
		SensorManager sensors = (SensorManager) game.activity.getSystemService("sensor");
		assertEquals(1, Shadows.shadowOf(sensors).getListeners().size());
		new WeaponManager(Inventory.weapons.get(0).gunImage.texture, game.activity);
		assertEquals(1, Shadows.shadowOf(sensors).getListeners().size());
	}

	/**
	 * Wave 3 of level 1 offers a gun the player doesn't own: its trial puts it in hand; when the
	 * trial's time is up, the previous gun is back and the battle pauses on the offer. Its button
	 * takes the offered gun up, the battle goes on, and the next wave's banner keeps it in hand.
	 */
	@Test
	public void theTrialPutsTheOfferedGunInHandAndTheOfferKeepsIt() throws Exception {
		start();
		WeaponData own = Inventory.weaponInHand;
		WeaponData offered = WeaponCatalog.ump;
		assertFalse(Inventory.getWeapons().contains(Inventory.weapons.get(2)));
		play(0, 3);
		GameConfig.invincible = true;
		BattleUi ui = BattleUi.getInstance();
		for (int i = 0; i < 300 && Inventory.weaponInHand == own; i++) {
			game.frames(1);
		}
		assertSame("the trial's gun is in hand", offered, Inventory.weaponInHand);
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
		assertSame("the trial is over", own, Inventory.weaponInHand);
		assertNull(WeaponSelector.previousWeapon);
		assertTrue(GameContext.battleSet.levelManager.isPaused());

		tap(field(selector, "buyButton"));
		assertFalse(selector.scene.isVisible());
		assertSame(offered, Inventory.weaponInHand);
		assertFalse(GameContext.battleSet.levelManager.isPaused());

		// The wave cleared, the results lead on to wave 4, whose banner leaves the gun in hand.
		List<Enemy> enemies = field(GameContext.battleSet.levelManager.level1Scene, BattleScene.class, "activeEnemies");
		Node results = GameContext.panelController.overMenu.scene;
		// The results take their button once their fade-in has hidden the battle.
		for (int i = 0; i < 2000 && (!results.isVisible() || GameContext.battleController.battleNode.isVisible()); i++) {
			for (Enemy enemy : new ArrayList<Enemy>(enemies)) {
				enemy.onKilled();
			}
			game.frames(1);
		}
		assertTrue(results.isVisible());
		assertSame(offered, Inventory.weaponInHand);
		tap(findSprite(results, "next_level_up"));
		assertNotNull(findSprite(root(), "w4"));
		for (int i = 0; i < 300 && !ui.scene.isTouchable(); i++) {
			game.frames(1);
		}
		assertTrue(ui.scene.isTouchable());
		assertSame("kept", offered, Inventory.weaponInHand);
	}

	/**
	 * After the tutorial, with weapon 3 not owned, the HUD shows the gift button: a tap pauses the
	 * battle on the AK pack's offer, whose order comes back unpaid and grants nothing; closing the
	 * offer, by its get or its close button, resumes the battle.
	 */
	@Test
	public void theGiftButtonOpensTheOfferOverThePausedBattle() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		assertFalse(Inventory.weapons.get(3).unlocked);
		GiftShopPanel gift = GameContext.panelController.giftPanel;
		int gold = PlayerProfile.gold, calls = PlayerProfile.callNum;
		for (String close : new String[] { "c_haohua_get", "c_gift_close" }) {
			tap(findSprite(root(), "c_gifticon"));
			assertNotNull(findSprite(gift.root, "c_haohua_title"));
			assertEquals(200, GameConfig.state);
			assertTrue(GameContext.battleSet.levelManager.isPaused());
			tap(findSprite(gift.root, close));
			assertFalse(gift.root.isVisible());
			assertEquals(100, GameConfig.state);
			assertFalse(GameContext.battleSet.levelManager.isPaused());
		}
		assertEquals(gold, PlayerProfile.gold);
		assertEquals(calls, PlayerProfile.callNum);
		assertFalse(Inventory.weapons.get(3).unlocked);
	}

	/**
	 * After the tutorial, the medkit button with none left pauses the battle on the medkit panel,
	 * which shows the gold and medkit counts: 3 for 9 gold, and with too little gold the gold
	 * dialog; closing resumes the battle, the HUD showing the count. The same for air strikes (3
	 * for 15 gold). The medkit panel's confirm leads to the store.
	 */
	@Test
	public void withNoneLeftTheMedkitAndCallButtonsSellThemForGold() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		ArmorUpgradePanel medkits = GameContext.panels.medkitPanel;
		WeaponUpgradePanel calls = GameContext.panels.airStrikePanel;
		Object[][] sales = { { "add_blood", medkits, medkits.scene, 9, "bloodBoxLabel" },
				{ "add_call", calls, calls.scene, 15, "callCountLabel" } };
		for (Object[] sale : sales) {
			Node panel = (Node) sale[2];
			int price = (Integer) sale[3];
			PlayerProfile.bloodBoxNum = 0;
			PlayerProfile.callNum = 0;
			PlayerProfile.gold = price + 1;
			tap(findSprite(root(), (String) sale[0]));
			assertTrue(panel.isVisible());
			assertEquals(200, GameConfig.state);
			assertTrue(GameContext.battleSet.levelManager.isPaused());
			assertEquals(String.valueOf(price + 1), ((BitmapText) field(sale[1], "goldCounter")).getText());
			assertEquals("0", ((BitmapText) field(sale[1], "ownedCounter")).getText());
			tap(field(sale[1], "buyThreeButton"));
			assertEquals(3, PlayerProfile.bloodBoxNum + PlayerProfile.callNum);
			assertEquals(1, PlayerProfile.gold);
			assertEquals("3", ((BitmapText) field(sale[1], "ownedCounter")).getText());
			tap(field(sale[1], "buyThreeButton"));
			assertTrue("too little gold", GameContext.dialogs.noMoneyDialog.isShowing());
			assertEquals(1, PlayerProfile.gold);
			GameContext.dialogs.noMoneyDialog.dismiss();
			tap(field(sale[1], "closeButton"));
			assertFalse(panel.isVisible());
			assertEquals(100, GameConfig.state);
			assertFalse(GameContext.battleSet.levelManager.isPaused());
			assertEquals("x3", ((BitmapText) field(BattleUi.getInstance(), (String) sale[4])).getText());
		}
		// The medkit panel's confirm leaves the battle for the store.
		PlayerProfile.bloodBoxNum = 0;
		tap(findSprite(root(), "add_blood"));
		tap(field(medkits, "confirmButton"));
		assertTrue(GameContext.menus.storeScene.root.isVisible());
		assertFalse(GameContext.battleController.battleNode.isVisible());
		assertEquals(5, GameConfig.state);
	}

	/** Cancelling the revive offer shows game over at once, its banner at the screen's centre. */
	@Test
	public void cancellingTheReviveShowsGameOver() throws Exception {
		start();
		waitFor(play(0, 2), 1);
		GameConfig.blood = 0;
		game.frames(2);
		tap(findSprite(GameContext.dialogs.revivePanel.scene, "c_cancelrevive"));
		// The banner stands at the screen's centre.
		Sprite banner = findSprite(root(), "gameover");
		assertEquals(Screen.width / 2f, banner.getCenterX(), 0.5f);
		assertEquals(Screen.height / 2f, banner.getCenterY(), 0.5f);
		assertFalse("the controls go", BattleUi.getInstance().scene.isVisible());
		assertTrue(GameContext.battleSet.levelManager.isPaused());
	}

	/**
	 * Level 2's wave 9 brings kinds 12, 22, 32, 41, 51, 61 and 62 (12 and 22 first, in lanes in
	 * sight): one of them in sight takes a shot that costs it health, and the one that empties it
	 * brings it down and pays its cash, and twice that in score.
	 */
	@Test
	public void aWaveBringsAnotherKindThatPaysItsRewardWhenShotDown() throws Exception {
		start();
		GameConfig.invincible = true;
		DamageableEnemy enemy = enemyInSight(play(1, 9), true);
		aimAt(enemy);
		shootDown(enemy);
		game.frames(70);
		assertTrue(enemy.finished);
	}

	/**
	 * Level 1's final wave brings robot 100 with its first group: it flies from off the screen to a
	 * point of the map's paths, and its first volley shows its bombLayer node (which holds the
	 * volley's bombs; no bar in the code follows hp). A shot on its weak point lowers its health, and
	 * the one that empties it brings it down, hides the node and pays.
	 */
	@Test
	public void aRobotFliesToItsPathShowsItsBombLayerAndHitsBringItDown() throws Exception {
		RouteAEnemy robot = (RouteAEnemy) playUntilARobotFlies().activeEnemies.get(0);
		boolean onPath = false;
		for (float[] point : ResourceLoader.getInstance().getMapData(0).getPaths()) {
			onPath |= point[0] == robot.pathPoint.x && point[1] == robot.pathPoint.y;
		}
		assertTrue(onPath);
		// The crosshair waits on a weak point (x 70 to 138, y 21 to 130 of the body) at the path's point.
		aimAt(() -> new float[] { robot.pathPoint.x + 36, robot.pathPoint.y + 11, 8, 8 });
		for (int i = 0; i < 600 && robot.shotsFired == 0; i++) {
			game.frames(1);
		}
		assertTrue(robot.bombLayer.isVisible());
		assertEquals(robot.pathPoint.x, robot.sprite.getCenterX(), 5);
		assertEquals(robot.pathPoint.y, robot.sprite.getCenterY(), 5);
		shootDown(robot);
		assertFalse(robot.bombLayer.isVisible());
	}

	/**
	 * A route D robot (103) takes a shot on its right weak point, and none below that point's lower
	 * edge (x 170, y 138 of its body), as its left one takes none below its own.
	 */
	@Test
	public void aRouteDRobotsRightWeakPointTakesNoShotBelowItsEdge() throws Exception {
		start();
		BattleScene scene = play(0, 1);
		scene.createEnemy(103);
		RouteDEnemy robot = (RouteDEnemy) scene.activeEnemies.get(0);
		float left = robot.sprite.getCenterX() - robot.sprite.getWidth() / 2;
		float bottom = robot.sprite.getCenterY() - robot.sprite.getHeight() / 2;
		int hp = robot.hp;
		assertFalse(robot.onTouchHit(left + 170, bottom + 138));
		assertEquals(hp, robot.hp);
		assertTrue(robot.onTouchHit(left + 180, bottom + 120));
	}

	/** The attacks of kinds 32, 41 and 51 cost health, and leave the cash. */
	@Test
	public void theBossesAttacksCostHealthAndLeaveTheCash() throws Exception {
		start();
		// The first wave waits for its hint, so the lanes are free.
		BattleScene scene = play(0, 1);
		for (Lane lane : scene.lanes) {
			lane.enemyKinds = new int[] { 32, 41, 51 };
		}
		int money = GameConfig.money;
		for (int kind : new int[] { 32, 41, 51 }) {
			scene.createEnemy(kind);
			Enemy boss = scene.activeEnemies.get(scene.activeEnemies.size() - 1);
			int blood = GameConfig.blood;
			boss.fireAttack();
			assertEquals(blood - boss.attackCost, GameConfig.blood);
		}
		assertEquals(money, GameConfig.money);
	}

	// Steps

	private void start() throws Exception {
		GameConfig.state = 0;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", true).commit();
		game = Play.Game.start();
	}

	/** Level 1's final wave, the player kept alive, until its robot 100 (listed first) flies. */
	private BattleScene playUntilARobotFlies() throws Exception {
		start();
		GameConfig.invincible = true;
		BattleScene scene = play(0, 21);
		for (int i = 0; i < 600 && (scene.activeEnemies.isEmpty() || !scene.activeEnemies.get(0).flying); i++) {
			game.frames(1);
		}
		return scene;
	}

	/** Opens the level's chapter at the given wave (1-based) and taps play. */
	private BattleScene play(int level, int wave) {
		LevelData.levels[level].unlocked = true;
		LevelData.levels[level].progress = wave;
		if (!GameContext.menus.levelScene.scene.isVisible() || !GameContext.menus.mainMenu.isVisible()) {
			tap(field(GameContext.menus.titleScene, "campaignButton"));
		}
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		ClickListener click = field(panels.get(level).getChild(0), Node.class, "clickListener");
		click.onClick();
		game.frames(2);
		assertEquals(level, LevelData.currentLevel);
		tap(GameContext.panelController.menuBar.playButton);
		assertEquals(100, GameConfig.state);
		return scene(level);
	}

	/** Waits for the group's enemies, checks they stand in lanes that take them, and kills them. */
	private void clearGroup(BattleScene scene, int count, int... types) {
		waitFor(scene, count);
		for (Enemy enemy : new ArrayList<Enemy>(scene.activeEnemies)) {
			// Robots fly on their paths, in no lane.
			if (enemy.flying) {
				enemy.onKilled();
				continue;
			}
			Lane lane = laneOf(scene, enemy);
			assertNotNull("in a lane", lane);
			assertTrue(lane.active);
			boolean listed = false;
			for (int type : types) {
				for (int kind : lane.enemyKinds) {
					listed |= kind == type;
				}
			}
			assertTrue(listed);
			enemy.onKilled();
		}
		// The clear's fades take 8 frames.
		game.frames(20);
	}

	private void waitFor(BattleScene scene, int count) {
		for (int i = 0; i < 600 && scene.activeEnemies.size() < count; i++) {
			game.frames(1);
		}
		assertEquals(count, scene.activeEnemies.size());
	}

	/**
	 * Some lanes stand below the screen's edge or behind the scenery that hitTest covers: an enemy
	 * in sight, from the next group if this one has none.
	 */
	/**
	 * A shot costs the enemy health; the one that empties it brings it down and pays its cash, and
	 * twice that in score.
	 */
	private void shootDown(Enemy enemy) throws Exception {
		int hp = enemy.hp;
		shoot();
		assertTrue(enemy.hp < hp);
		enemy.hp = 1;
		int money = GameConfig.money, score = GameConfig.score;
		shoot();
		assertTrue(enemy.dead);
		assertEquals(money + enemy.goldReward, GameConfig.money);
		assertEquals(score + 2 * enemy.goldReward, GameConfig.score);
	}

	/** Taps the fire button once the fire loop's wall-clock interval has passed: one shot. */
	private void shoot() throws Exception {
		Sprite fire = field(BattleUi.getInstance(), "fireButton");
		Thread.sleep(800);
		game.tap(fire.getCenterX(), Screen.height - fire.getCenterY());
	}

	/** Level 3's wave 6 (three groups of three, no robots), the crosshair on an enemy in sight. */
	private DamageableEnemy startAimedAtAnEnemy() throws Exception {
		start();
		DamageableEnemy enemy = enemyInSight(play(2, 6), false);
		aimAt(enemy);
		return enemy;
	}

	private DamageableEnemy enemyInSight(BattleScene scene, boolean otherKind) throws Exception {
		for (int group = 0; group < 3; group++) {
			waitFor(scene, 3);
			game.frames(30);
			for (Enemy each : scene.activeEnemies) {
				Rect body = bodyOf((DamageableEnemy) each);
				// Kinds 11, 21 and 31 are Boss1, Boss3 and Boss5.
				if (!(otherKind && (each instanceof Boss1 || each instanceof Boss3 || each instanceof Boss5))
						&& body.bottom > 0 && !scene.hitTest((body.left + body.right) / 2, (body.top + body.bottom) / 2)) {
					return (DamageableEnemy) each;
				}
			}
			clearGroup(scene, 3, 11, 12, 21, 22, 31, 32, 41, 51, 61, 62, 71);
		}
		throw new AssertionError("no enemy in sight");
	}

	/**
	 * Drags the crosshair onto the upper quarter of the enemy's body (bodyZone), clear of the gap
	 * that missZone leaves unhit.
	 */
	private void aimAt(DamageableEnemy enemy) throws Exception {
		aimAt(() -> {
			Rect body = bodyOf(enemy);
			return new float[] { (body.left + body.right) / 2, body.top + (body.bottom - body.top) / 4,
					Math.abs(body.right - body.left) / 4, Math.abs(body.bottom - body.top) / 8 };
		});
	}

	/**
	 * Drags the crosshair, a third of the way at a time, to within the target's reach (x, y, reach
	 * in x, reach in y) of its point; each drag moves it closer.
	 */
	private void aimAt(Callable<float[]> target) throws Exception {
		BattleUi ui = BattleUi.getInstance();
		Inventory.weaponInHand.accuracy = 14;
		for (int i = 0; i < 20; i++) {
			float[] point = target.call();
			float dx = point[0] - ui.getAimX();
			float dy = point[1] - ui.getAimY();
			if (Math.abs(dx) < point[2] && Math.abs(dy) < point[3]) {
				return;
			}
			float aimX = ui.getAimX(), aimY = ui.getAimY();
			game.touch(MotionEvent.ACTION_DOWN, 300, 240);
			game.touch(MotionEvent.ACTION_MOVE, 300 + dx / 3, 240 - dy / 3);
			game.touch(MotionEvent.ACTION_UP, 300 + dx / 3, 240 - dy / 3);
			game.frames(15);
			assertTrue("the crosshair follows", (ui.getAimX() - aimX) * dx + (ui.getAimY() - aimY) * dy > 0);
		}
		throw new AssertionError("the crosshair doesn't reach the target");
	}

	private static Rect bodyOf(DamageableEnemy enemy) throws Exception {
		Method bounds = DamageableEnemy.class.getDeclaredMethod("updateBodyZone");
		bounds.setAccessible(true);
		bounds.invoke(enemy);
		return enemy.bodyZone;
	}

	private static Lane laneOf(BattleScene scene, Enemy enemy) {
		for (Lane lane : scene.lanes) {
			for (int i = 0; i < lane.node.getChildCount(); i++) {
				if (lane.node.getChildAt(i) == enemy.updater) {
					return lane;
				}
			}
		}
		return null;
	}

	private static BattleScene scene(int level) {
		LayerManager layers = GameContext.battleSet.levelManager;
		switch (level) {
		case 0:
			return layers.level1Scene;
		case 1:
			return layers.level2Scene;
		case 2:
			return layers.level3Scene;
		case 3:
			return layers.level4Scene;
		default:
			return layers.level5Scene;
		}
	}

	// Host helpers

	private void tap(Node node) {
		assertNotNull(node);
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}

}
