package com.solbelor.strikeforce.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static host.Play.field;
import static host.Play.findSprite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.pay.PayResult;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.config.PriceTable;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.payment.PaymentReceiver;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.game.GameContext;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import host.Play;
import mm.purchasesdk.Purchase;

/**
 * The shop's jobs, played from the started game by taps on the game view; the buy dialogs are
 * Android dialogs, answered by their own buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ShopTest {
	private Play.Game game;
	/** The gift offer's count of openings, which the tests put back. */
	private Map<Field, Object> saved;

	@Before
	public void start() throws Exception {
		saved = Play.saveStatics(GiftShopPanel.class);
		// A returning player: the tutorial is over and the shop is open.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_tutorial_finished", true).commit();
		GameConfig.state = 0;
		game = Play.Game.start();
	}

	@After
	public void restoreState() throws Exception {
		Play.restoreStatics(saved);
	}

	@Test
	public void buyWeaponWithCashKeepsItAfterRestart() throws Exception {
		openMenuHub();
		tap(GameContext.panelController.menuBar.gunshopButton);
		WeaponData mac = Inventory.weapons.get(1);
		assertFalse(mac.unlocked);
		PlayerProfile.cash = mac.cashPrice + 5;
		tap(weaponTile(1));
		assertSame(mac, Inventory.weaponInHand);
		tap(GameContext.panelController.gunShop.buyPanel.getChild(0).getChildAt(0));
		confirm();
		assertTrue(mac.unlocked);
		assertEquals(5, PlayerProfile.cash);
		assertTrue(Inventory.getWeapons().contains(mac));

		game.activity.finish();
		game = Play.Game.start();
		assertTrue(Inventory.weapons.get(1).unlocked);
		assertEquals(5, PlayerProfile.cash);
	}

	@Test
	public void tooLittleCashOpensTheNoMoneyDialogAndSpendsNothing() throws Exception {
		openMenuHub();
		tap(GameContext.panelController.menuBar.gunshopButton);
		PlayerProfile.cash = 10;
		tap(weaponTile(2));
		tap(GameContext.panelController.gunShop.buyPanel.getChild(0).getChildAt(0));
		confirm();
		assertTrue(GameContext.dialogs.noMoneyDialog.isShowing());
		assertEquals(10, PlayerProfile.cash);
		assertFalse(Inventory.weapons.get(2).unlocked);
	}

	/** A level unlocked with gold comes back on its own level after a restart without the exit dialog. */
	@Test
	public void levelUnlockedWithGoldComesBackOnItsOwnLevel() throws Exception {
		PlayerProfile.gold = 30;
		openMenuHub();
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

	/** Locked weapons sell for gold; with too little, the no-money dialog orders a gold pack. */
	@Test
	public void lockedWeaponsSellForGold() throws Exception {
		openMenuHub();
		tap(GameContext.panelController.menuBar.gunshopButton);
		WeaponData mac = Inventory.weapons.get(1);
		PlayerProfile.gold = mac.goldPrice + 5;
		tap(weaponTile(1));
		tap(GameContext.panelController.gunShop.buyPanel.getChild(1).getChildAt(0));
		confirm();
		assertTrue(mac.unlocked);
		assertEquals(5, PlayerProfile.gold);

		// Too little gold: the no-money dialog's OK orders the smallest gold pack that covers it.
		PlayerProfile.gold = 0;
		tap(weaponTile(2));
		tap(GameContext.panelController.gunShop.buyPanel.getChild(1).getChildAt(0));
		confirm();
		assertTrue(GameContext.dialogs.noMoneyDialog.isShowing());
		assertFalse(Inventory.weapons.get(2).unlocked);
		Purchase.getInstance().answerNextOrderPaid();
		GameContext.dialogs.noMoneyDialog.findViewById(R.id.btnOk).performClick();
		assertEquals(0, PurchaseListener.purchaseIndex);
		assertTrue(PlayerProfile.gold >= Inventory.weapons.get(2).goldPrice);
	}

	@Test
	public void buyAndEquipAPartRaisesTheStatsAndShowsTheNextPrice() throws Exception {
		openMenuHub();
		tap(GameContext.panelController.menuBar.upgradesButton);
		// The gift offer shows over the upgrades (GiftShopPanel); it is closed.
		tap(findSprite(GameContext.panelController.giftPanel.root, "c_gift_close"));
		WeaponModPanel mods = GameContext.menus.upgradeScene;
		tap(mods.sightButton);
		WeaponData gun = Inventory.weaponInHand;
		StageData part = mods.currentItems.get(0);
		StageData next = mods.currentItems.get(1);
		assertFalse(part.unlocked);
		PlayerProfile.cash = part.cashPrice + 7;
		Node tile = ((List<Node>) field(mods, "itemNodes")).get(0);
		tap(tile.getChildAt(0));
		tap(mods.infoNode.getChild(0).getChildAt(0));
		confirm();
		assertTrue(part.unlocked);
		assertEquals(7, PlayerProfile.cash);

		// A bought part goes onto the gun at once.
		assertTrue(gun.equippedItems.contains(part));
		assertEquals(gun.accuracy + part.accuracyBonus, gun.firstStatTarget);

		tap(((List<Node>) field(mods, "itemNodes")).get(1).getChildAt(0));
		assertEquals(String.valueOf(next.cashPrice), ((BitmapText) field(mods, "cashPriceText")).getText());
	}

	@Test
	public void buyAirStrikesAndMedkitsInTheStore() throws Exception {
		openStore();
		ShopScreen store = GameContext.menus.storeScene;
		tap((Node) field(store, "itemsTab"));
		Node items = (Node) field(store, "itemsGroup");
		PlayerProfile.gold = 30;
		int calls = PlayerProfile.callNum, kits = PlayerProfile.bloodBoxNum;
		tap(items.getChildAt(2));
		confirm();
		assertEquals(calls + 3, PlayerProfile.callNum);
		assertEquals(15, PlayerProfile.gold);
		tap(items.getChildAt(0));
		confirm();
		assertEquals(kits + 3, PlayerProfile.bloodBoxNum);
		assertEquals(6, PlayerProfile.gold);

		// The hub's money bar and the battle HUD's counts show what was bought.
		tap(findSprite(store.root, "shop_back"));
		openMenuHub();
		assertEquals("6", ((BitmapText) field(GameContext.panelController.menuBar, "goldDigits")).getText());
		tap(GameContext.panelController.menuBar.playButton);
		assertEquals("x" + (kits + 3), ((BitmapText) field(BattleUi.getInstance(), "bloodBoxLabel")).getText());
		assertEquals("x" + (calls + 3), ((BitmapText) field(BattleUi.getInstance(), "callCountLabel")).getText());
	}

	@Test
	public void bankOrdersGoThroughBilling() throws Exception {
		openStore();
		ShopScreen store = GameContext.menus.storeScene;
		PlayerProfile.gold = 0;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			tap(store.goldItem1);
		} finally {
			System.setOut(out);
		}
		assertEquals(0, PlayerProfile.gold);
		assertTrue(printed.toString("UTF-8").contains("订购结果：" + Purchase.getReason(Purchase.ORDER_UNPAID)));

		Purchase.getInstance().answerNextOrderPaid();
		tap(store.goldItem1);
		assertEquals(StoreConfig.tierRewards[1][0], PlayerProfile.gold);

		PayResult paid = new PayResult();
		paid.itemIndex = 2;
		new PaymentReceiver().onPaymentResult(game.activity, paid);
		assertEquals(StoreConfig.tierRewards[1][0] + (int) PriceTable.prices[2][0], PlayerProfile.gold);
	}

	/**
	 * The store's gift card opens the gift dialog: a known code credits its cash once, a used code
	 * fails, and an empty one only says so.
	 */
	@Test
	public void giftCodesRedeemOnceFromTheStore() throws Exception {
		openStore();
		int cash = PlayerProfile.cash;
		redeem("CASH500", R.string.gift_successful);
		assertEquals(cash + 500, PlayerProfile.cash);
		redeem("CASH500", R.string.gift_failed);
		redeem("", R.string.gift_id_empty);
		assertEquals(cash + 500, PlayerProfile.cash);
	}

	/** Types the code into the gift dialog, answers OK, and waits for the toast that follows. */
	private void redeem(String code, int toast) throws Exception {
		tap((Node) field(GameContext.menus.storeScene, "giftCardButton"));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(code);
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String expected = RuntimeEnvironment.getApplication().getString(toast);
		// The code is redeemed off the main thread, which then posts the result.
		for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	private void openMenuHub() throws Exception {
		tap((Node) field(GameContext.menus.titleScene, "campaignButton"));
		game.frames(15);
	}

	private void openStore() throws Exception {
		tap((Node) field(GameContext.menus.titleScene, "shopButton"));
		game.frames(15);
	}

	/** The tile of weapon i in the gun shop's list: the sprite that takes its taps. */
	private Node weaponTile(int i) throws Exception {
		return ((List<Node>) field(GameContext.panelController.gunShop, "itemPanels")).get(i).getChildAt(0);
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
		game.frames(15);
	}
}
