/*
 * Static front for pooled dust clouds; init creates the layer node and the SpritePool and must run
 * before any other call. spawnDust takes an effect from the pool, starts it, attaches its group
 * and positions it; release, called by the effect's fader, returns it to the pool and detaches it.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.pool.SpritePool;

public final class DustEffectManager
{
  public static Node layer;

  private static SpritePool pool;

  public static void init()
  {
    layer = new Node();

    pool = new SpritePool();
  }

  public static void spawnDust(int startX, int startY)
  {
    var dust = pool.obtain();
    
    dust.start();
    
    layer.addChild(dust.group);
    
    dust.placeAt(startX, startY);
  }
  
  public static void clear()
  {
    layer.removeAllChildren();
    
    pool.clear();
  }
  
  public static void release(DustEffect dustEffect)
  {
    pool.recycle(dustEffect);

    layer.removeChild(dustEffect.group);
  }
}
