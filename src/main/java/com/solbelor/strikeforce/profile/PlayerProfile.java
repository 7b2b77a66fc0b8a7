/*
 * Holds the player's currency, combat statistics, consumable counts and settings as static fields
 * that every caller in the process shares, with no locking. initProfile fills these fields from
 * DataStore when the profile table exists. addGold and addCash change a balance, floor it at zero,
 * refresh the menu bar if it is showing, and save at once. Hit rate and item totals are worked out
 * again on each call.
 */
package com.solbelor.strikeforce.profile;

import android.util.Log;

import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;

import java.util.ArrayList;

public final class PlayerProfile {
  public static int profileId = 0;
  public static int gold = 0;
  public static int cash = 0;

  public static int killedEnemies = 0;
  public static int bulletShots = 0;
  public static int hitShots = 0;
  public static int headShots = 0;
  public static int experience = 0;
  public static int died = 0;
  public static int totalMoney = 0;
  public static int bloodBoxNum = 3;
  public static int callNum = 3;
  public static boolean isBloodEffectOn = true;
  public static boolean isBgMusicOn = true;
  public static boolean isEffectMusicOn = true;
  public static boolean isRated = false;
  public static boolean isSignUp = false;
  public static boolean isBuyer = false;

  /**
   * If there is no stored profile table, the fields keep the defaults from their initializers and
   * the static block.
   */
  public static void initProfile() {
    if (DataStore.hasTable("tb_profile")) {
      DataStore.load();
    }
  }

  /**
   * Gives a whole-number percent, truncated. For example, 7 hits from 20 shots gives 700 / 20 =
   * 35. With zero shots it returns 0 instead of dividing by zero.
   */
  public static int getHitRate() {
    return (bulletShots == 0) ? 0 : (hitShots * 100) / bulletShots;
  }

  /**
   * Recounts over the current inventory on every call, so an empty inventory gives 0.
   */
  public static int getTotalOfItems() {
    ArrayList<WeaponData> weaponDatas = Inventory.getWeapons();
    int total = 0;
    for (int i = 0; i < weaponDatas.size(); i++) {
      total += weaponDatas.get(i).getItemCount();
    }
    return total;
  }

  static {
    // The static block runs after the field initializers above, so these values replace their
    // zeros.
    if (GameConfig.debug) {
      gold = 0;
      cash = 0;
    } else {
      gold = 20;
      cash = 10000;
    }
  }

  /**
   * Negative amounts spend. A result below zero is floored: with 20 gold, addGold(-30) gives -10,
   * which is set to 0 and logged. Every call saves the store, even a call with zero.
   */
  public static void addGold(int num) {
    gold += num;
    if (gold < 0) {
      gold = 0;
      Log.e("[ERROR]", "gold < 0");
    }
    if (GameContext.panelController != null && GameContext.panelController.menuBar != null) {
      GameContext.panelController.menuBar.refreshCurrency();
    }
    DataStore.save();
  }

  public static void addCash(int num) {
    cash += num;
    if (cash < 0) {
      cash = 0;
      Log.e("[ERROR]", "cash < 0");
    }
    if (GameContext.panelController != null && GameContext.panelController.menuBar != null) {
      GameContext.panelController.menuBar.refreshCurrency();
    }
    DataStore.save();
  }

  public static void logProfile() {
    if (GameConfig.debug) {
      Log.e("db", "Profile [1.id]=" + profileId + "\n[2.gold]=" + gold + "\n[3.cash]=" + cash
          + "\n[4.killedEnemies]=" + killedEnemies + "\n[5.bulletShots]=" + bulletShots
          + "\n[6.hitShots]=" + hitShots + "\n[7.headShots]=" + headShots + "\n[8.experience]="
          + experience + "\n[9.died]=" + died + " \n[10.totalMoney]=" + totalMoney
          + "\n[11.bloodBoxNum]=" + bloodBoxNum + "\n[12.callNum]=" + callNum
          + "\n[13.isBloodEffectOn]=" + isBloodEffectOn + "\n[14.isBgMusicOnOn]=" + isBgMusicOn
          + "\n[15.isEffectMusicOn]=" + isEffectMusicOn + "\n[16.isRated]=" + isRated
          + "\n[17.isSignUp]=" + isSignUp + "\n[18.isBuyer]=" + isBuyer);
    }
  }


}
