/*
 * Keeps one looping MediaPlayer per track in static fields, so one set of players is shared by the
 * whole app. The prepare methods build the players, the play methods start the one picked by a
 * level number, and the pause and stop methods halt them. Level and menu playback depends on
 * PlayerProfile.isBgMusicOn. Each player call has its own try block, so an exception from one
 * track does not stop work on the others.
 */
package com.solbelor.strikeforce.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.profile.PlayerProfile;

public final class MusicPlayer
{
   /**
    * Unlike the other players, this one is released and reset to null by stopLoadingMusic, so
    * prepareLoadingMusic can build it again.
    */
   private static MediaPlayer loadingPlayer = null;
   private static MediaPlayer level2Player = null;
   private static MediaPlayer level3Player = null;
   private static MediaPlayer level4Player = null;
   private static MediaPlayer menuPlayer = null;
   private static MediaPlayer level1Player = null;
   /**
    * Holds the last playLevelMusic argument plus one, written only while background music is on.
    * Values with no matching case are stored too.
    */
   public static int currentLevel = 0;

   /**
    * Builds each level player and the menu player only if its field is still null, and sets it to
    * loop. If MediaPlayer.create returns null, setLooping throws and the catch prints it. The
    * field stays null and is retried on the next call, and the later tracks are still built. The
    * loading track is not built here.
    */
   public static void prepareLevelMusic(Context context)
   {
      try
      {
         if(level1Player == null || context == null)
         {
            level1Player = MediaPlayer.create(context, R.raw.level1);
            level1Player.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level2Player == null || context == null)
         {
            level2Player = MediaPlayer.create(context, R.raw.level2);
            level2Player.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level3Player == null || context == null)
         {
            level3Player = MediaPlayer.create(context, R.raw.level3);
            level3Player.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level4Player == null || context == null)
         {
            level4Player = MediaPlayer.create(context, R.raw.level4);
            level4Player.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         if(menuPlayer == null || context == null)
         {
            menuPlayer = MediaPlayer.create(context, R.raw.menu);
            menuPlayer.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   /**
    * Adds one to the zero-based level. So 0 starts track 1, 2 starts track 3, 3 and 4 both start
    * the level-4 track, and 99 becomes 100 for the menu. Any other value plays nothing. Only
    * players built by prepareLevelMusic can start, and null ones are skipped. Nothing here pauses
    * the track that was playing before.
    */
   public static void playLevelMusic(int level)
   {
      if(PlayerProfile.isBgMusicOn)
      {
         currentLevel = level + 1;
         if(GameConfig.debug)
         {
            Log.e("xxx", "paly lv = " + (level + 1));
         }

         // 100 selects the menu music
         switch(currentLevel)
         {
         case 1:
            try
            {
               if(PlayerProfile.isBgMusicOn && level1Player != null)
               {
                  if(GameConfig.debug)
                  {
                     Log.e("xxx", "paly1");
                  }

                  level1Player.start();
               }
            }
            catch (IllegalStateException e)
            {
               e.printStackTrace();
            }
            break;
         case 2:
            try
            {
               if(PlayerProfile.isBgMusicOn && level2Player != null)
               {
                  level2Player.start();
               }
            }
            catch (IllegalStateException e)
            {
               e.printStackTrace();
            }
            break;
         case 3:
            try
            {
               if(PlayerProfile.isBgMusicOn && level3Player != null)
               {
                  level3Player.start();
               }
            }
            catch (IllegalStateException e)
            {
               e.printStackTrace();
            }
            break;
         case 4:
            resumeLevel4Music();
            break;
         case 5:
            resumeLevel4Music();
            break;
         case 100:
            try
            {
               if(PlayerProfile.isBgMusicOn && menuPlayer != null)
               {
                  menuPlayer.start();
               }
            }
            catch (IllegalStateException e)
            {
               e.printStackTrace();
            }
            break;
         default:
            return;
         }

      }
   }

   /**
    * Pauses each level player and then the menu player, each only if it exists and is playing. The
    * loading player is left alone. Paused players keep their position, so a later start() resumes
    * them.
    */
   public static void pauseAllMusic()
   {
      try
      {
         if(level1Player != null && level1Player.isPlaying())
         {
            level1Player.pause();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level2Player != null && level2Player.isPlaying())
         {
            level2Player.pause();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level3Player != null && level3Player.isPlaying())
         {
            level3Player.pause();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

      try
      {
         if(level4Player != null && level4Player.isPlaying())
         {
            level4Player.pause();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

      pauseMenuMusic();
   }

   /**
    * Shared by cases 4 and 5 of playLevelMusic, so both levels play the same track.
    */
   private static void resumeLevel4Music()
   {
      try
      {
         if(PlayerProfile.isBgMusicOn && level4Player != null)
         {
            level4Player.start();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

   }

   /**
    * Also the last step of pauseAllMusic. The isPlaying check skips players that are stopped or
    * already paused.
    */
   public static void pauseMenuMusic()
   {
      try
      {
         if(menuPlayer != null && menuPlayer.isPlaying())
         {
            menuPlayer.pause();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

   }

   public static void prepareLoadingMusic(Context context)
   {
      try
      {
         if(loadingPlayer == null || context == null)
         {
            loadingPlayer = MediaPlayer.create(context, R.raw.load);
            loadingPlayer.setLooping(true);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   /**
    * Starts the loading track if it exists. It does not consult PlayerProfile.isBgMusicOn.
    */
   public static void playLoadingMusic()
   {
      try
      {
         if(loadingPlayer != null)
         {
            loadingPlayer.start();
         }
      }
      catch (IllegalStateException e)
      {
         e.printStackTrace();
      }

   }

   /**
    * The field is cleared even if stop or release threw. After that, playLoadingMusic skips it
    * until prepareLoadingMusic builds a new player.
    */
   public static void stopLoadingMusic()
   {
      if(loadingPlayer != null)
      {
         try
         {
            loadingPlayer.stop();
            loadingPlayer.release();
         }
         catch (IllegalStateException e)
         {
            e.printStackTrace();
         }

         loadingPlayer = null;
      }

   }
}
