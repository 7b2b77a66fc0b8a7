/*
 * Runs a timed sequence of bomb animations at preset points, then charges GameConfig.blood. setup
 * builds hidden sprites, each with a SpriteWatcher that hides it when its animation ends, plus a
 * group listener that runs only while the static active flag set by start is true. After 100
 * updates (airstrike sound at 75) it reveals one sprite per 250 ms and ticks StrikeEffect on each
 * update. Unless GameConfig.airStrikeActive is set, each reveal may add blood and the last reveals
 * add dust. Once every sprite is shown, it clears active, subtracts 50 when allowed, refreshes the
 * bar and ends StrikeEffect. spawnIndex, elapsedTicks and active are static and shared across
 * instances.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.util.Dice;

import java.util.Random;

public final class TrailWaveEffect
{
  public Node group;

  AnimatedSprite[] sprites;

  int count;

  AnimationId motion = new AnimationId(0, 3);

  Random random = new Random();

  /**
   * Not reset by start, so the first reveal can happen right at tick 100.
   */
  long lastSpawnTime = System.currentTimeMillis();

  static int spawnIndex = 0;

  static int elapsedTicks = 0;

  static boolean active = false;

  /**
   * ys and scales must be at least xs.length long. Each scales entry becomes the sprite's scale.
   */
  public final void setup(Node uiLayer, int[] xs, int[] ys,
    float[] scales)
  {
    group = new Node();

    uiLayer.addChild(group);

    count = xs.length;

    sprites = new AnimatedSprite[count];

    for (int i = 0; i < count; i++)
    {
      var spriteMovie = new FrameAnimation(TextureLibrary.getBombSprites(), motion);

      sprites[i] = new AnimatedSprite(new FrameAnimation[]
      {spriteMovie});

      group.addChild(sprites[i]);

      sprites[i].setVisible(false);

      sprites[i].setTopLeft(xs[i], ys[i]);

      sprites[i].setScale(scales[i]);

      var watcher = new SpriteWatcher(sprites[i]);

      sprites[i].addUpdateListener(watcher);
    }

    group.addUpdateListener(new UpdateListener()
    {
      @Override
      public final void onUpdate()
      {
        if (!active)
        {
          return;
        }

        // elapsedTicks keeps counting past 100 while active; only the 75 and under-100 checks read
        // it.
        elapsedTicks++;

        if (elapsedTicks == 75)
        {
          SoundEffects.playSound(SoundEffects.airstrikeSoundId);
        }

        if (elapsedTicks < 100)
        {
          return;
        }

        // Runs once, because active is cleared. With an empty xs it runs on tick 100. The 50
        // health lost is skipped while airStrikeActive.
        if (spawnIndex >= count)
        {
          spawnIndex = 0;

          active = false;

          if (!GameConfig.airStrikeActive)
          {
            GameConfig.blood -= 50;
          }

          BattleUi.getInstance().updateBloodBar();

          StrikeEffect.end();

          return;
        }

        // Runs on every update from tick 100 until all sprites are shown, including updates held
        // back by the throttle below.
        StrikeEffect.tick();  
        
        if (System.currentTimeMillis() - lastSpawnTime < 250)
        {
          return;
        }

        lastSpawnTime = System.currentTimeMillis();

        if (random.nextBoolean())
        {
          sprites[spawnIndex].flip();
        }

        sprites[spawnIndex].setVisible(true);

        sprites[spawnIndex].setAnimation(motion);

        spawnIndex++;

        // Checked after the increment, so the bomb sound plays on the 2nd, 5th and 8th reveals.
        if (spawnIndex % 3 == 2)
        {
          SoundEffects.playSound(SoundEffects.airstrikeBombSoundId);
        }

        if (!GameConfig.airStrikeActive)
        {
          if (Dice.roll())
          {
            GameEffects.spawnBlood();
          }

          // Dust comes on the last four reveals, for example the 3rd to 6th when count is 6, at x
          // 100..749 and y 100..339.
          if (spawnIndex >= count - 3)
          {
            DustEffectManager.spawnDust(100 + random.nextInt(650), 100 + random.nextInt(240));
          }
        }
      }
    });

  }

  public static void start()
  {
    active = true;

    elapsedTicks = 0;
  }

  /**
   * Requires setup first; lastSpawnTime is left as it is.
   */
  public final void reset()
  {
    for (int i = 0; i < count; i++)
    {
      sprites[i].setVisible(false);
    }

    spawnIndex = 0;

    elapsedTicks = 0;

    active = false;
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
      // The watcher only hides its sprite; the group listener ends the wave once the last sprite
      // is revealed, so that sprite may still be animating then.
      if (sprite.isFinished())
      {
        sprite.setVisible(false);
      }
    }
  }
}
