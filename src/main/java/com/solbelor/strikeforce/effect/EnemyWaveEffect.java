/*
 * Plays a staged wave of explosion animations at preset points and reports each one's bounds to a
 * BattleScene as a hit area. setup builds the sprites hidden, gives each a SpriteWatcher, and adds
 * a group listener that runs only while the static active flag set by start is true. The listener
 * waits 100 updates, hiding the radio icon and playing the airstrike sound at update 75, then
 * reveals one sprite per 200 ms in array order. When the last sprite's animation finishes, its
 * watcher clears the wave state, sets finished, unlocks fire and ends StrikeEffect. The active and
 * finished flags are static and shared; the counters belong to each instance.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.BattleScene;

import java.util.Random;

public final class EnemyWaveEffect
{
  public Node group;

  AnimatedSprite[] sprites;
  
  int count;

  AnimationId motion = new AnimationId(0, 3);

  Random random = new Random();

  long lastSpawnTime = System.currentTimeMillis();

  int spawnedCount = 0;
  
  private AnimatedSprite lastSprite;
  
  /**
   * Static, so every instance's listener reads the same flag, and the static start raises it for
   * all of them at once.
   */
  public static boolean active = false;

  public static boolean finished = false;

  int frameCounter = 0;
  
  BattleScene callback;
  
  public EnemyWaveEffect(BattleScene callback)
  {
    this.callback = callback;
  }

  /**
   * kinds, ys and scales are indexed up to xs.length, so none can be shorter. An empty xs fails
   * at sprites[count - 1]. Each scales entry is used as the sprite's scale.
   */
  public final void setup(Node uiLayer, int[] xs, int[] ys,
    float[] scales, int[] kinds)
  {
    group = new Node();

    uiLayer.addChild(group);
    
    sprites = new AnimatedSprite[xs.length];

    for (int i = 0; i < xs.length; i++)
    {
      // Kind 0 uses the bomb frames; any other value uses the 14-texture series from
      // getSpriteSeries.
      if (kinds[i] == 0)
      {
        var spriteMovie = new FrameAnimation(TextureLibrary.getBombSprites(), motion);

        sprites[i] = new AnimatedSprite(new FrameAnimation[]
        {spriteMovie});
      }
      else
      {
        var spriteMovie = new FrameAnimation(TextureLibrary.getSpriteSeries("airbome", 14), motion);

        sprites[i] = new AnimatedSprite(new FrameAnimation[]
        {spriteMovie});
      }

      group.addChild(sprites[i]);
      
      sprites[i].setVisible(false);

      sprites[i].setTopLeft(xs[i], ys[i]);

      sprites[i].setScale(scales[i]);

      var watcher = new SpriteWatcher(sprites[i]);

      sprites[i].addUpdateListener(watcher);
    }
    
    count = xs.length;
    
    // The watcher on this sprite closes the wave when its animation finishes.
    lastSprite = sprites[count - 1];

    group.addUpdateListener(new UpdateListener()
    {

      @Override
      public final void onUpdate()
      {
        if (!active)
        {
          return;
        }

        // frameCounter passes 75 only once per wave, so the icon hide and sound happen once; it
        // then stays at 100, which gates every later spawn.
        if (frameCounter == 75)
        {
          BattleUi.getInstance().hideRadioIcon();

          SoundEffects.playSound(SoundEffects.airstrikeSoundId);
        }

        if (frameCounter != 100)
        {
          frameCounter++;

          return;
        }

        // After the last reveal the listener idles until the closing watcher resets spawnedCount
        // and active.
        if (spawnedCount >= count)
        {
          return;
        }
        
        if (System.currentTimeMillis() - lastSpawnTime < 200)
        {
          return;
        }

        lastSpawnTime = System.currentTimeMillis();

        if (random.nextBoolean())
        {
          sprites[spawnedCount].flip();
        }

        sprites[spawnedCount].setVisible(true);

        sprites[spawnedCount].setAnimation(motion);
        
        // Bounds are read after the optional flip, in left, top, right, bottom order.
        var hitRect = new Rect(sprites[spawnedCount].getLeft(),
        sprites[spawnedCount].getTop(), sprites[spawnedCount].getRight(), sprites[spawnedCount].getBottom());
      
        callback.addHitArea(hitRect);

        spawnedCount++;

        // Checked after the increment, so the bomb sound plays on the 1st, 5th, 9th and 13th
        // reveals.
        if (spawnedCount % 4 == 1)
        {
          SoundEffects.playSound(SoundEffects.airstrikeBombSoundId);
        }
      }
    });
    
  }

  /**
   * Counters are not cleared here; reset or the closing watcher must already have done so.
   */
  public static void start()
  {
    active = true;
    
    finished = false;
  }
  
  /**
   * Hides the sprites and clears the spawn state, frameCounter too, so the next start waits out its
   * delay again.
   */
  public final void reset()
  {
    // Requires setup first, since sprites and count come from it.
    for (int i = 0; i < count; i++)
    {
      sprites[i].setVisible(false);
    }
    
    spawnedCount = 0;
    
    frameCounter = 0;
    
    active = false;
    
    finished = false;
  }

  private final class SpriteWatcher implements UpdateListener
  {
    private AnimatedSprite sprite;

    public SpriteWatcher(AnimatedSprite sprite)
    {
      this.sprite = sprite;
    }

    @Override
    public final void onUpdate()
    {
      // Each sprite hides itself when its animation ends. Only lastSprite also closes the wave:
      // flags, counters, pause state, fire lock and hint.
      if (sprite.isFinished())
      {
        sprite.setVisible(false);

        if (sprite.equals(lastSprite))
        {
          finished = true;

          frameCounter = 0;
          
          active = false;
          
          spawnedCount = 0;
          
          GameConfig.airStrikeActive = false;
          
          BattleUi.getInstance().unlockFire();
          
          WaveManager.getInstance().onHintDone(12);

          StrikeEffect.end();
          
          GameConfig.airStrikeActive = false;
        }
      }
    }
  }
}
