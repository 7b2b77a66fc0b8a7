/*
 * Loads a fixed set of sound effects into one shared SoundPool and plays them by small integer
 * keys. init fills the pool once and records a map from key to pool id, along with the music
 * stream volume. playSound looks a key up in that map and plays it. The helper methods choose the
 * key from a weapon name, an upgrade type or a time limit. init has to run before any play call,
 * and playback is skipped while PlayerProfile.isEffectMusicOn is false.
 */
package com.solbelor.strikeforce.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.profile.PlayerProfile;

import java.util.HashMap;

public final class SoundEffects
{
   private static SoundPool soundPool;
   private static Context context;
   /**
    * Maps each key constant below to the id that SoundPool.load returned. A key whose load threw
    * has no entry.
    */
   private static HashMap<Integer, Integer> soundIds;
   /**
    * Music stream volume index, read once in init. Later changes to the device volume are not
    * picked up.
    */
   private static int volume;
   /**
    * Time of the last block sound, used only by playBlockSound. Every init call also resets it.
    */
   private static long lastPlayTime;
   public static int deSoundId = 11;
   public static int mp5SoundId = 12;
   public static int umpSoundId = 13;
   public static int akSoundId = 14;
   public static int m4SoundId = 15;
   public static int m249SoundId = 16;
   public static int psgSoundId = 17;
   public static int m82a1SoundId = 18;
   private static int blockSoundId = 19;
   public static int enemyDeadSoundId = 20;
   public static int enemyAttackSoundId = 21;
   public static int enemyCallSoundId = 22;
   public static int enemyRocketSoundId = 23;
   public static int enemyMarineSoundId = 24;
   public static int airstrikeSoundId = 25;
   public static int airstrikeBombSoundId = 26;
   public static int buyBulletSoundId = 31;
   public static int clickSoundId = 32;
   public static int tabSoundId = 33;
   public static int reloadSoundId = 34;
   public static int heartBeatSoundId = 35;
   public static int addHpSoundId = 36;
   public static int weCallSoundId = 37;
   public static int upgradeStockSoundId = 41;
   public static int upgradeCartridgeSoundId = 42;
   public static int upgradeScopeSoundId = 43;
   public static int upgradeBarrelSoundId = 44;
   public static int upgradeOtherSoundId = 45;

   /**
    * The context == null check lets loading run only on the first call; later calls only reset
    * lastPlayTime. The pool allows up to 100 streams at once on the music stream. If setup throws
    * partway, the loads below still run, and any load that then fails prints its own error.
    */
   public static void init(Context ctx)
   {
      try
      {
         if(context == null)
         {
            context = ctx;

            try
            {
               soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
               soundIds = new HashMap();
               AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
               volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }

            loadSound(R.raw.de, deSoundId);
            loadSound(R.raw.ump, mp5SoundId);
            loadSound(R.raw.ump, umpSoundId);
            loadSound(R.raw.ak, akSoundId);
            loadSound(R.raw.m4, m4SoundId);
            loadSound(R.raw.m249, m249SoundId);
            loadSound(R.raw.psg, psgSoundId);
            loadSound(R.raw.m82a1, m82a1SoundId);
            loadSound(R.raw.block, blockSoundId);
            loadSound(R.raw.enemy_attack, enemyAttackSoundId);
            loadSound(R.raw.enemy_dead, enemyDeadSoundId);
            loadSound(R.raw.enemy_call, enemyCallSoundId);
            loadSound(R.raw.enemy_rocket, enemyRocketSoundId);
            loadSound(R.raw.enemy_marine, enemyMarineSoundId);
            loadSound(R.raw.airstrike, airstrikeSoundId);
            loadSound(R.raw.airstrike_bome, airstrikeBombSoundId);
            loadSound(R.raw.buy_bullet, buyBulletSoundId);
            loadSound(R.raw.click, clickSoundId);
            loadSound(R.raw.tab, tabSoundId);
            loadSound(R.raw.reload, reloadSoundId);
            loadSound(R.raw.heart_beat, heartBeatSoundId);
            loadSound(R.raw.add_hp, addHpSoundId);
            loadSound(R.raw.we_call, weCallSoundId);
            loadSound(R.raw.upgrade_stock, upgradeStockSoundId);
            loadSound(R.raw.upgrade_cartridge, upgradeCartridgeSoundId);
            loadSound(R.raw.upgrade_scope, upgradeScopeSoundId);
            loadSound(R.raw.upgrade_barrel, upgradeBarrelSoundId);
            loadSound(R.raw.upgrade_other, upgradeOtherSoundId);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // Set at the end of init, so a block sound within 500 ms after init is held back.
      lastPlayTime = System.currentTimeMillis();
   }

   /**
    * Loads one raw resource and stores the returned pool id under soundKey. The key is also passed
    * as SoundPool's priority argument. An error is printed and leaves the key unmapped.
    */
   private static void loadSound(int resId, int soundKey)
   {
      try
      {
         int loadedId = soundPool.load(context, resId, soundKey);
         soundIds.put(Integer.valueOf(soundKey), Integer.valueOf(loadedId));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   /**
    * Plays the sound once (loop 0) at normal rate and priority 1. Each channel gets half the
    * captured volume: for example, an index of 8 gives 4.0F per side. For an unknown key, get
    * returns null and intValue throws. The catch prints this, so nothing plays.
    */
   public static void playSound(int soundKey)
   {
      if(PlayerProfile.isEffectMusicOn)
      {
         try
         {
            Integer loadedId = soundIds.get(Integer.valueOf(soundKey));
            int streamSoundId = loadedId.intValue();
            float leftVolume = volume * 0.5F;
            float rightVolume = volume * 0.5F;
            soundPool.play(streamSoundId, leftVolume, rightVolume, 1, 0, 1.0F);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }

      }
   }

   // plays at most once every 500 ms
   public static void playBlockSound()
   {
      long now = System.currentTimeMillis();
      long elapsed = now - lastPlayTime;
      if(elapsed > 500L)
      {
         lastPlayTime = now;
         playSound(blockSoundId);
      }

   }

   /**
    * Names must match exactly, including case. Any other name, null included, plays nothing.
    */
   public static void playWeaponSound(String weaponName)
   {
      if("DE".equals(weaponName))
      {
         playSound(deSoundId);
      }
      else if("MP5".equals(weaponName))
      {
         playSound(mp5SoundId);
      }
      else if("UMP".equals(weaponName))
      {
         playSound(umpSoundId);
      }
      else if("AK".equals(weaponName))
      {
         playSound(akSoundId);
      }
      else if("M4".equals(weaponName))
      {
         playSound(m4SoundId);
      }
      else if("M249".equals(weaponName))
      {
         playSound(m249SoundId);
      }
      else if("PSG".equals(weaponName))
      {
         playSound(psgSoundId);
      }
      else if("M82A1".equals(weaponName))
      {
         playSound(m82a1SoundId);
      }

   }

   /**
    * Types 1 to 5 map to stock, cartridge, scope, barrel and other. Any other value plays nothing.
    */
   public static void playUpgradeSound(int upgradeType)
   {
      switch(upgradeType)
      {
      case 1:
         playSound(upgradeStockSoundId);
         break;
      case 2:
         playSound(upgradeCartridgeSoundId);
         break;
      case 3:
         playSound(upgradeScopeSoundId);
         break;
      case 4:
         playSound(upgradeBarrelSoundId);
         break;
      case 5:
         playSound(upgradeOtherSoundId);
         break;
      default:
         return;
      }

   }
}
