/*
 * Static owner of the effects layer, holding pooled blood splatters and the game-over and
 * mission-complete banners; init must run before any other call. Splatters appear only while
 * PlayerProfile.isBloodEffectOn is set. Each splatter calls release itself when its fade ends,
 * which returns it to the pool and detaches its group.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.pool.ItemPool;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class GameEffects
{
  public static Node layer;
  
  private static Sprite gameOverSprite;
  
  private static Sprite missionCompleteSprite;

  private static ItemPool pool;
  
  public static void init()
  {
    layer = new Node();

    gameOverSprite = new Sprite(TextureLibrary.getSprite("gameover"));
    
    missionCompleteSprite = new Sprite(TextureLibrary.getSprite("missioncomplete"));
    
    pool = new ItemPool();
  }
  
  public static void spawnBlood()
  {
    if (PlayerProfile.isBloodEffectOn)
    {
      var bloodSplatter = pool.obtain();
    
      layer.addChild(bloodSplatter.group);
    
      bloodSplatter.start();
    }
  }
  
  public static void clear()
  {
    layer.removeAllChildren();
    
    pool.clear();
  }
  
  public static void release(BloodSplatter bloodSplatter)
  {
    pool.recycle(bloodSplatter);
    
    layer.removeChild(bloodSplatter.group);
  }
  
  public static void showGameOver()
  {
    // Clearing first drops any splatters or banner already shown before the game-over banner and
    // up to 15 new splatters are added.
    clear();
    
    layer.addChild(gameOverSprite);
    // Both banners use this same centre point.
    gameOverSprite.setCenter(427.0f, 240.0f);
    
    // The flag is checked on each pass, so with blood effects off only the banner is shown.
    for (var i = 0; i < 15; i++)
    {
      if (PlayerProfile.isBloodEffectOn)
      {
        var bloodSplatter = pool.obtain();
        
        layer.addChild(bloodSplatter.group);
        
        bloodSplatter.start();
      }
    }
  }
  
  public static void showMissionComplete()
  {
    layer.addChild(missionCompleteSprite);
    missionCompleteSprite.setCenter(427.0f, 240.0f);
  }
}
