/*
 * Receives results from the purchase SDK and applies what was bought. onBillingFinish treats three
 * status codes as success and takes the tier from the static purchaseIndex. It looks up the tier's
 * buy type in StoreConfig, then unlocks a level, revives the player in battle, grants one of two
 * gift packages or adds gold. The two grant helpers unlock named shop items, save them through
 * DataStore and update counters and the battle UI. Each billing result ends with a message printed
 * to standard output.
 */
package com.solbelor.strikeforce.billing;

import android.app.Activity;
import android.util.Log;

import com.a.a.a.a_2;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.wave.level.LevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class PurchaseListener implements OnPurchaseListener
{

	/**
	 * Tier index of the order in progress. onBillingFinish reads it when the result arrives, so it
	 * must already hold that order's tier.
	 */
	public static int purchaseIndex;
	
	private final String logTag = "IAPListener";
	private Activity activity;

	
	public PurchaseListener(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onInitFinish(int code)
	{
		Log.d(logTag, "Init finish, status code = " + code);
		// Builds a message from the SDK's reason text for the init code; it is only printed.
		String result = "初始化结果：" + Purchase.getReason(code); 
		System.err.println(result);
		Log.e("xxx", "Init Finish 1");
	}
	
	@Override
	public void onBillingFinish(int code, HashMap info)
	{
		Log.d(logTag, "billing finish, status code = " + code);
		String result = null;
		switch (code)
		{
		// these status codes are all treated as a successful order
		case 102:
		case 104:
		case 1001:
			// A missing info map or Paycode entry only shortens the message; the purchase is still
			// granted.
			String paycode = info != null ? (String) info.get("Paycode") : null;
			if (paycode != null && paycode.trim().length() != 0)
			{
				result = "订购结果：订购成功";
				result += ",Paycode:" + paycode;
			}
			else
			{
				result = "订购结果：订购成功";
			}
			int level = purchaseIndex;
			
			final Activity actiivty2 = activity;
			// Buy types without a case here grant nothing beyond the message.
			switch(StoreConfig.getBuyType(level)){
				case UnlockLevel:
					GameContext.menus.levelScene.confirmLevel();
					// Only current levels 1, 2 and 3 make the two calls below; other values skip
					// them.
					switch (LevelData.currentLevel)
					{
					case 1:
						a_2.a(2.0, StoreConfig.tierCount * 2);
						a_2.a(GameActivity.instance, "Buy Level 1");
						break;
					case 2:
						a_2.a(4.0, StoreConfig.tierCount * 4);
						a_2.a(GameActivity.instance, "Buy Level 2");
						break;
					case 3:
						a_2.a(6.0, StoreConfig.tierCount * 6);
						a_2.a(GameActivity.instance, "Buy Level 3");
						break;
					default:
						break;
					}
					break;
				// Blood is set to maxBlood before updateBloodBar, so the bar shows full health
				// when the round restarts.
				case BuyRevive:
					SoundEffects.playSound(SoundEffects.addHpSoundId);
					GameContext.battleController.battleNode.revive();
					BattleUi.getInstance().showHud();
					GameConfig.blood = GameConfig.maxBlood;
					BattleUi.getInstance().updateBloodBar();
					BattleUi.getInstance().startRound();
					a_2.a(2.0, StoreConfig.tierCount * 2);
					a_2.a(GameActivity.instance, "Revive");
					break;
				case BuyActivityGiftAK:
					grantAkPackage();
					a_2.a(8.0, StoreConfig.tierCount * 8);
					a_2.a(GameActivity.instance, "AK_Package");
					break;
				case BuyActivityGiftPSG:
					grantPsgPackage();
					a_2.a(20.0, StoreConfig.tierCount * 20);
					a_2.a(GameActivity.instance, "PSG_Package");
					break;
				case BuyGold:
					int gold;
					int price = 0;
					// Column 0 of a tier row is the gold amount, and column 1, read below, is the
					// price.
					gold = StoreConfig.tierRewards[level][0];
					// the first purchase of tier 0 grants a fixed amount once
					if(level == 0 && !GameConfig.isFirstBuyBonusUsed())
					{
						gold = 16;
						GameConfig.setFirstBuyBonusUsed();
					}
					
					GameActivity.showGoldToast(gold);
					
					// With the database open, the store scene is refreshed too. Otherwise the
					// store is first loaded through the activity, and only the profile is updated.
					if(DataStore.database != null){
						PlayerProfile.isBuyer = true;
						PlayerProfile.addGold(gold);
						GameContext.menus.storeScene.refreshItemCounts();
						if(level == 0){
							GameContext.menus.storeScene.hideFirstPurchaseTips();
						}
					}else{
						DataStore.init(actiivty2);
						DataStore.load();
						PlayerProfile.isBuyer = true;
						PlayerProfile.addGold(gold);
					}
					price = StoreConfig.tierRewards[level][1];
					
					a_2.a(price, StoreConfig.tierRewards[level][0]);
					String item = "Buy Gold " + StoreConfig.tierRewards[level][1];
					a_2.a(GameActivity.instance, item);
					break;
					
				}
			
			break;
		default:
			result = "订购结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
	}

	/**
	 * The remaining SDK callbacks are ignored.
	 */
	@Override
	public void onQueryFinish(int code, HashMap info){}

	@Override
	public void onUnsubscribeFinish(int code){}

	@Override
	public void onBeforeApply(){}

	@Override
	public void onAfterApply(){}

	@Override
	public void onBeforeDownload(){}

	@Override
	public void onAfterDownload(){}
	
	/**
	 * Unlocks and saves each group-3 item whose name is in the list; listed names not found are
	 * skipped. It then adds 10 calls and 50 gold and puts weapons entry 3 in hand. The gun shop
	 * and battle UI are refreshed to show the new state.
	 */
	private static void grantAkPackage(){
		String[] ak47PackageWeapons = {"AK-STOCK", "LOCK-40", "GOBLIN", "AK-TYPE" , "AK216"};
		List<String> ak47List = new ArrayList<String>();
		for( String weaponName : ak47PackageWeapons){
			ak47List.add(weaponName);
		}
		
		StageData[] stages = ShopCatalog.group3Items;
		for(StageData stage : stages){
			if(ak47List.contains(stage.name)){
				stage.unlocked = true;
				DataStore.saveItem(stage);
			}
		}
		GameContext.panelController.gunShop.refreshSelectedItem();
		PlayerProfile.callNum += 10;
		PlayerProfile.addGold(50);
		BattleUi.getInstance().updateGiftButton();
		Inventory.weaponInHand = Inventory.weapons.get(3);
		BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
		BattleUi.getInstance().updateAmmoLabel();
	}
	
	/**
	 * Same steps as grantAkPackage, but for group 6. It adds 5 blood boxes, 10 calls and 160 gold,
	 * and puts weapons entry 6 in hand.
	 */
	private static void grantPsgPackage(){
		String[] psgPackageWeapons = {"L-STOCK", "PYKNIC", "HOTBOX-20", "OPTICS-7", "GALILEO", "F-TYPE"};
		List<String> psgPackageList = new ArrayList<String>();
		for( String weaponName : psgPackageWeapons){
			psgPackageList.add(weaponName);
		}
		
		StageData[] stages = ShopCatalog.group6Items;
		for(StageData stage : stages){
			if(psgPackageList.contains(stage.name)){
				stage.unlocked = true;
				DataStore.saveItem(stage);
			}
		}
		GameContext.panelController.gunShop.refreshSelectedItem();
		PlayerProfile.bloodBoxNum += 5;
		PlayerProfile.callNum += 10;
		PlayerProfile.addGold(160);
		BattleUi.getInstance().updateGiftButton();
		Inventory.weaponInHand = Inventory.weapons.get(6);
		BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
		BattleUi.getInstance().updateAmmoLabel();
	}
}
