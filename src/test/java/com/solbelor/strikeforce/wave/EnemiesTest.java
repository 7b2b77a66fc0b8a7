package com.solbelor.strikeforce.wave;

import static host.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.boss.Boss1;
import com.solbelor.strikeforce.boss.Boss3;
import com.solbelor.strikeforce.boss.Boss5;
import com.solbelor.strikeforce.boss.DamageableEnemy;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.boss.RouteAEnemy;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.wave.level.LevelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import host.Play;

/**
 * The enemy kinds and robots that the levels' waves bring, played from the launcher (issue 18).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class EnemiesTest {
	private Play.Game game;
	private Map<Field, Object> saved;
	private final int[][] levels = new int[2][];

	@Before
	public void saveState() throws Exception {
		saved = Play.saveStatics(PlayerProfile.class, GameConfig.class, LevelData.class);
		for (int i = 0; i < levels.length; i++) {
			LevelInfo info = LevelData.levels[i];
			levels[i] = info == null ? null : new int[] { info.progress, info.unlocked ? 1 : 0 };
		}
	}

	@After
	public void restoreState() throws Exception {
		Play.restoreStatics(saved);
		for (int i = 0; i < levels.length; i++) {
			if (LevelData.levels[i] != null && levels[i] != null) {
				LevelData.levels[i].progress = levels[i][0];
				LevelData.levels[i].unlocked = levels[i][1] == 1;
			}
		}
	}

	/**
	 * Level 2's wave 9 brings kinds 12, 22, 32, 41, 51, 61 and 62 (12 and 22 first, in lanes in
	 * sight): one of them in sight takes a shot that costs it health, and the one that empties it
	 * brings it down and pays its cash, and twice that in score.
	 */
	@Test
	public void aWaveBringsAnotherKindThatPaysItsRewardWhenShotDown() throws Exception {
		start();
		DamageableEnemy enemy = inSight(play(1, 9));
		assertFalse(enemy instanceof Boss1 || enemy instanceof Boss3 || enemy instanceof Boss5);
		aimAt(() -> {
			Rect head = bodyOf(enemy);
			return new float[] { (head.left + head.right) / 2, head.top + (head.bottom - head.top) / 4,
					Math.abs(head.right - head.left) / 4, Math.abs(head.bottom - head.top) / 8 };
		});
		int hp = enemy.hp;
		shoot();
		assertTrue(enemy.hp < hp);
		enemy.hp = 1;
		int money = GameConfig.money, score = GameConfig.score;
		shoot();
		assertTrue(enemy.dead);
		assertEquals(money + enemy.goldReward, GameConfig.money);
		assertEquals(score + 2 * enemy.goldReward, GameConfig.score);
		game.frames(70);
		assertTrue(enemy.finished);
	}

	/**
	 * Level 1's final wave brings robot 100 with its first group: it flies from off the screen to a
	 * point of the map's paths, and its first volley shows its healthBar node (which holds the
	 * volley's bombs; no bar in the code follows hp). A shot on its weak point lowers its health, and
	 * the one that empties it brings it down, hides the node and pays.
	 */
	@Test
	public void aRobotFliesToItsPathShowsItsHealthBarAndHitsBringItDown() throws Exception {
		start();
		BattleScene scene = play(0, 21);
		for (int i = 0; i < 600 && (scene.activeEnemies.isEmpty() || !scene.activeEnemies.get(0).flying); i++) {
			game.frames(1);
		}
		RouteAEnemy robot = (RouteAEnemy) scene.activeEnemies.get(0);
		boolean onPath = false;
		for (float[] point : ResourceLoader.getInstance().getMapData(0).getPaths()) {
			onPath |= point[0] == robot.explosionEffect.x && point[1] == robot.explosionEffect.y;
		}
		assertTrue(onPath);
		// The crosshair waits on a weak point (x 70 to 138, y 21 to 130 of the body) at the path's point.
		aimAt(() -> new float[] { robot.explosionEffect.x + 36, robot.explosionEffect.y + 11, 8, 8 });
		for (int i = 0; i < 600 && robot.shotsFired == 0; i++) {
			game.frames(1);
		}
		assertTrue(robot.healthBar.isVisible());
		assertEquals(robot.explosionEffect.x, robot.sprite.getCenterX(), 5);
		assertEquals(robot.explosionEffect.y, robot.sprite.getCenterY(), 5);
		int hp = robot.hp;
		shoot();
		assertTrue(robot.hp < hp);
		robot.hp = 1;
		int money = GameConfig.money, score = GameConfig.score;
		shoot();
		assertTrue(robot.dead);
		assertFalse(robot.healthBar.isVisible());
		assertEquals(money + robot.goldReward, GameConfig.money);
		assertEquals(score + 2 * robot.goldReward, GameConfig.score);
	}

	// Steps

	private void start() throws Exception {
		GameConfig.isLoaded = false;
		GameConfig.state = 0;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", true).commit();
		game = Play.Game.start();
		// The enemies that gather fire meanwhile; the player is kept alive.
		GameConfig.invincible = true;
	}

	/** Opens level 1 or 2 at the given wave (1-based) and taps play. */
	private BattleScene play(int level, int wave) {
		LevelData.levels[level].unlocked = true;
		LevelData.levels[level].progress = wave;
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		ClickListener click = field(panels.get(level).getChild(0), Node.class, "clickListener");
		click.onClick();
		game.frames(2);
		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		LayerManager layers = GameContext.BattleHub.levelManager;
		return level == 0 ? layers.stageLayer : layers.enemyLayer;
	}

	/**
	 * An enemy of a kind other than 11, 21 and 31 in sight (not below the screen's edge nor behind
	 * the scenery that hitTest covers); a group of three without one is cleared for the next.
	 */
	private DamageableEnemy inSight(BattleScene scene) throws Exception {
		for (int group = 0; group < 3; group++) {
			for (int i = 0; i < 600 && scene.activeEnemies.size() < 3; i++) {
				game.frames(1);
			}
			game.frames(30);
			for (Enemy each : scene.activeEnemies) {
				Rect head = bodyOf((DamageableEnemy) each);
				if (!(each instanceof Boss1 || each instanceof Boss3 || each instanceof Boss5) && head.bottom > 0
						&& !scene.hitTest((head.left + head.right) / 2, (head.top + head.bottom) / 2)) {
					return (DamageableEnemy) each;
				}
			}
			for (Enemy each : new ArrayList<Enemy>(scene.activeEnemies)) {
				each.onKilled();
			}
			game.frames(20);
		}
		throw new AssertionError("no enemy in sight");
	}

	/** Taps the fire button once the fire loop's wall-clock interval has passed: one shot. */
	private void shoot() throws Exception {
		Sprite fire = field(BattleUi.getInstance(), "fireButton");
		Thread.sleep(800);
		game.tap(fire.getCenterX(), Screen.height - fire.getCenterY());
	}

	/**
	 * Drags the crosshair, a third of the way at a time, to within the target's reach (x, y, reach
	 * in x, reach in y) of its point.
	 */
	private void aimAt(Callable<float[]> target) throws Exception {
		BattleUi ui = BattleUi.getInstance();
		Inventory.playerStats.accuracy = 14;
		for (int i = 0; i < 20; i++) {
			float[] point = target.call();
			float dx = point[0] - ui.getAimX();
			float dy = point[1] - ui.getAimY();
			if (Math.abs(dx) < point[2] && Math.abs(dy) < point[3]) {
				return;
			}
			game.touch(MotionEvent.ACTION_DOWN, 300, 240);
			game.touch(MotionEvent.ACTION_MOVE, 300 + dx / 3, 240 - dy / 3);
			game.touch(MotionEvent.ACTION_UP, 300 + dx / 3, 240 - dy / 3);
			game.frames(15);
		}
		throw new AssertionError("the crosshair doesn't reach the target");
	}

	/** The enemy's headBounds, the upper part of its body. */
	private static Rect bodyOf(DamageableEnemy enemy) throws Exception {
		Method bounds = DamageableEnemy.class.getDeclaredMethod("updateHeadBounds");
		bounds.setAccessible(true);
		bounds.invoke(enemy);
		return enemy.headBounds;
	}

	private void tap(Node node) {
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}
}
