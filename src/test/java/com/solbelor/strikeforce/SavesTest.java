package com.solbelor.strikeforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.Play.field;
import static host.Play.findSprite;

import android.preference.PreferenceManager;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.wave.level.LevelData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import host.Play;
import mm.purchasesdk.Purchase;

/** Saved levels, weapons' gold prices, and the money and counts shown after buying (issue 19). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SavesTest {
	private Play.Game game;

	@Before
	public void start() throws Exception {
		// A returning player: the tutorial is over.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", true).commit();
		GameConfig.state = 0;
		game = Play.Game.start();
	}

	@Test
	public void levelUnlockedWithGoldComesBackOnItsOwnLevel() throws Exception {
		PlayerProfile.gold = 30;
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		// Chapter 5 stands on the list's second page: its panel's click is run itself.
		List<Node> panels = field(GameContext.menus.levelScene, "chapterPanels");
		((ClickListener) field(panels.get(4).getChild(0), Node.class, "clickListener")).onClick();
		game.frames(2);
		tap(findSprite(GameContext.menus.levelScene.scene, "c_levelunlock_btn"));
		confirm();
		assertTrue(LevelData.levels[4].unlocked);

		// No exit dialog: only what the unlock stored comes back.
		game.activity.finish();
		game = Play.Game.start();
		assertTrue(LevelData.levels[4].unlocked);
		assertFalse(LevelData.levels[1].unlocked);
		assertTrue(LevelData.levels[0].unlocked);
		assertEquals(30 - LevelData.levels[4].enemyCount, PlayerProfile.gold);
	}

	@Test
	public void lockedWeaponsSellForGold() throws Exception {
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		tap(GameContext.ManagerHub.hud.gunshopButton);
		WeaponData mac = Inventory.weapons.get(1);
		PlayerProfile.gold = mac.goldPrice + 5;
		tap(weaponTile(1));
		tap(GameContext.ManagerHub.ShopManager.buyPanel.getChild(1).getChildAt(0));
		confirm();
		assertTrue(mac.unlocked);
		assertEquals(5, PlayerProfile.gold);

		// Too little gold: the no-money dialog's OK orders the smallest gold pack that covers it.
		PlayerProfile.gold = 0;
		tap(weaponTile(2));
		tap(GameContext.ManagerHub.ShopManager.buyPanel.getChild(1).getChildAt(0));
		confirm();
		assertTrue(GameContext.dialogs.noMoneyDialog.isShowing());
		assertFalse(Inventory.weapons.get(2).unlocked);
		Purchase.getInstance().answerNextOrderPaid();
		GameContext.dialogs.noMoneyDialog.findViewById(R.id.btnOk).performClick();
		assertEquals(0, PurchaseListener.purchaseIndex);
		assertTrue(PlayerProfile.gold >= Inventory.weapons.get(2).goldPrice);
	}

	@Test
	public void medkitsBoughtInTheStoreShowOnTheHubAndInBattle() throws Exception {
		tap(field(GameContext.menus.titleScene, "shopButton"));
		tap(field(GameContext.menus.storeScene, "itemsTab"));
		PlayerProfile.gold = 30;
		int kits = PlayerProfile.bloodBoxNum;
		tap(((Node) field(GameContext.menus.storeScene, "itemsGroup")).getChildAt(0));
		confirm();
		assertEquals(kits + 3, PlayerProfile.bloodBoxNum);

		tap(findSprite(GameContext.menus.storeScene.root, "shop_back"));
		tap(field(GameContext.menus.titleScene, "campaignButton"));
		assertEquals("21", ((BitmapText) field(GameContext.ManagerHub.hud, "goldDigits")).getText());
		tap(GameContext.ManagerHub.hud.playButton);
		assertEquals(100, GameConfig.state);
		assertEquals("x" + (kits + 3), ((BitmapText) field(BattleUi.getInstance(), "grenadeCountLabel")).getText());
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

	private void tap(Node node) {
		game.tap(node.getCenterX(), Screen.height - node.getCenterY());
		game.frames(20);
	}
}
