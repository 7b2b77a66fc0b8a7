package com.solbelor.strikeforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.Play.field;
import static host.Play.findSprite;
import static host.Play.root;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.tutorial.WaveManager;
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
import java.util.List;
import java.util.Map;

import host.Play;

/**
 * Cut lines put back and misplaced parts mended (issue 20), each played from the launcher through
 * the game view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MendsTest {
	private static final Class<?>[] STATE = { PlayerProfile.class, GameConfig.class, StoreConfig.class,
			LevelData.class };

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

	/** The upgrade-gun step hides the gun panel's icon layer and shows its highlight layer. */
	@Test
	public void tutorialStepFiveShowsItsHighlightAndHidesTheGunIcon() throws Exception {
		start(false);
		WaveManager hints = WaveManager.getInstance();
		Node gunIcon = GameContext.menus.itemInfoPanel.defaultIcons;
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		tap(((Sprite[]) field(GameContext.menus.levelScene, "levelButtons"))[0]);
		tap(GameContext.ManagerHub.hud.mainButton);
		tap(field(GameContext.menus.titleScene, "shopButton"));
		tap(field(GameContext.menus.storeScene, "itemsTab"));
		PlayerProfile.gold = 100;
		tap(((Node) field(GameContext.menus.storeScene, "itemsGroup")).getChildAt(0));
		assertTrue(gunIcon.isVisible());
		ShadowLooper.idleMainLooper();
		((Button) GameContext.dialogs.purchase.findViewById(R.id.btnOk)).performClick();
		game.frames(2);
		assertEquals(5, hints.currentHint.id);
		assertFalse(gunIcon.isVisible());
		assertTrue(GameContext.menus.itemInfoPanel.selectedIcons.isVisible());
	}

	/** Both of the title's shop-button listeners run: the level list's refresh and the store. */
	@Test
	public void theTitlesShopButtonRunsBothItsListeners() throws Exception {
		start(true);
		LevelData.currentLevel = 2;
		List<Node> chapters = field(GameContext.menus.levelScene, "chapterPanels");
		assertFalse(chapters.get(2).getChild(2).isVisible());
		tap(field(GameContext.menus.titleScene, "shopButton"));
		assertTrue("the level list marks the current chapter", chapters.get(2).getChild(2).isVisible());
		assertFalse(chapters.get(0).getChild(2).isVisible());
		assertTrue("the store opens", GameContext.menus.storeScene.root.isVisible());
	}

	/** A drag along the settings' sensitivity bar, where it is drawn, moves its thumb. */
	@Test
	public void aDragOnTheDrawnSliderMovesIt() throws Exception {
		start(true);
		startBattle();
		tap(findSprite(root(), "pause"));
		tap(field(GameContext.ManagerHub.pausePanel, "optionsButton"));
		Object settings = GameContext.ManagerHub.inputManager;
		Sprite bar = field(settings, "sensorBottom");
		Sprite thumb = field(settings, "sensorSlider");
		float before = thumb.getLeft();
		float sensitivity = GameConfig.aimSensitivity;
		float y = Screen.height - bar.getCenterY();
		game.touch(MotionEvent.ACTION_DOWN, 500, y);
		game.touch(MotionEvent.ACTION_MOVE, 600, y);
		game.touch(MotionEvent.ACTION_MOVE, 680, y);
		game.touch(MotionEvent.ACTION_UP, 680, y);
		assertNotEquals(before, thumb.getLeft(), 0.1f);
		assertEquals(680, thumb.getLeft(), 0.1f);
		assertNotEquals(sensitivity, GameConfig.aimSensitivity, 0.001f);
	}

	// Steps

	/** Launches the game; a returning player has finished the tutorial. */
	private void start(boolean returning) throws Exception {
		GameConfig.isLoaded = false;
		GameConfig.state = 0;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", returning).commit();
		game = Play.Game.start();
	}

	/** Level 1 from the hub, past its first-wave hint, until the HUD takes touches. */
	private void startBattle() {
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		tap(findSprite(root(), "hint_0"));
		for (int i = 0; i < 300 && !BattleUi.getInstance().scene.isTouchable(); i++) {
			game.frames(1);
		}
		assertTrue(BattleUi.getInstance().scene.isTouchable());
	}

	/** Taps the node's centre on the game view and lets its fades run. */
	private void tap(Node node) {
		assertNotNull(node);
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}
}
