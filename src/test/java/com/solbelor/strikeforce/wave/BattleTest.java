package com.solbelor.strikeforce.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.graphics.scene.SceneManager;
import com.solbelor.strikeforce.boss.Enemy;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.ui.GameContext;
import com.solbelor.strikeforce.wave.level.LevelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Play;

/**
 * The battle's levels and waves, played from the launcher through the game view (issue 8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BattleTest {
	private static final Class<?>[] STATE = { PlayerProfile.class, GameConfig.class, StoreConfig.class };

	private Play.Game game;
	private final Map<Field, Object> saved = new HashMap<Field, Object>();

	@Before
	public void saveState() throws Exception {
		for (Class<?> type : STATE) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					field.setAccessible(true);
					saved.put(field, field.get(null));
				}
			}
		}
	}

	@After
	public void restoreState() throws Exception {
		for (Map.Entry<Field, Object> entry : saved.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}

	@Test
	public void explore() throws Exception {
		start();
		BattleScene scene = play(0, 1);
		tap(findSprite(root(), "hint_0"));
		game.print(System.out);
		System.out.println("active " + scene.activeEnemies.size());
		for (int i = 0; i < 300; i++) {
			game.frames(1);
			if (i % 20 == 0) System.out.println(i + " active " + scene.activeEnemies.size() + " banner " + scene.enemySpawner.root.isVisible() + " x " + scene.enemySpawner.root.getCenterX());
		}
		game.print(System.out);
		for (Enemy e : new ArrayList<Enemy>(scene.activeEnemies)) {
			System.out.println("enemy " + e.getClass().getSimpleName() + " " + e.state + " " + e.sprite.getCenterX() + "," + e.sprite.getCenterY() + " parent lane " + lane(scene, e));
			e.onKilled();
		}
		for (int i = 0; i < 100; i++) game.frames(1);
		System.out.println("progress " + LevelData.levels[0].progress + " stars " + LevelData.levels[0].stars + " over " + GameContext.ManagerHub.overMenu.scene.isVisible() + " battle " + GameContext.ButtonGroup.MenuNode.isVisible() + " state " + GameConfig.state);
		game.print(System.out);
	}

	private static int lane(BattleScene scene, Enemy e) {
		for (int i = 0; i < scene.lanes.size(); i++) {
			Node n = scene.lanes.get(i).node;
			for (int j = 0; j < n.getChildCount(); j++) if (n.getChildAt(j) == e.updater) return i;
		}
		return -1;
	}

	// Steps

	private void start() throws Exception {
		GameConfig.isLoaded = false;
		GameConfig.state = 0;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", true).commit();
		game = Play.Game.start();
	}

	/** Opens the level's chapter at the given wave (1-based) and taps play. */
	private BattleScene play(int level, int wave) {
		LevelData.levels[level].unlocked = true;
		LevelData.levels[level].progress = wave;
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		ClickListener click = field(panels.get(level).getChild(0), Node.class, "clickListener");
		click.onClick();
		game.frames(2);
		assertEquals(level, LevelData.currentLevel);
		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		return scene(level);
	}

	private static BattleScene scene(int level) {
		LayerManager layers = GameContext.BattleHub.levelManager;
		switch (level) {
		case 0:
			return layers.stageLayer;
		case 1:
			return layers.enemyLayer;
		default:
			return layers.effectLayer;
		}
	}

	// Host helpers

	private void tap(Node node) {
		assertNotNull(node);
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}

	private static Node root() {
		return SceneManager.getInstance().getScenes().get(0).getRootNode();
	}

	private static Sprite findSprite(Node node, String region) {
		if (!node.isVisible()) {
			return null;
		}
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null
				&& region.equals(((Sprite) node).getTexture().getName())) {
			return (Sprite) node;
		}
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			Sprite found = findSprite(node.getChildAt(i), region);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T> T field(Object owner, String name) {
		return field(owner, owner.getClass(), name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(name, e);
		}
	}
}
