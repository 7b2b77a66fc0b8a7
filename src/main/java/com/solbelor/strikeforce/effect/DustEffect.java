/*
 * Builds a dust cloud of four sprites whose textures, chained offsets and rotations come from one
 * of seven DustTables groups, picked at random in the constructor. DustEffectManager.spawnDust
 * starts it, attaches its group and calls placeAt. The inner Fader then fades the group on each
 * update and, at alpha 0.1 or below, hides it and hands it to DustEffectManager.release. The table
 * arrays are referenced, not copied, so every instance that picked a group shares them.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.Random;

public final class DustEffect
{
  private Sprite[] particles = new Sprite[4];
  
  public Node group = new Node();
  
  private Fader fader;
  
  private int[] kinds;
  
  private int[] dxs;
  
  private int[] dys;
  
  private int[] angles;
  
  private Random random = new Random();
  
  public DustEffect()
  {
    switch (random.nextInt(7))
    {
    case 0:
      kinds = DustTables.group1Kinds;
      dxs = DustTables.group1Dx;
      dys = DustTables.group1Dy;
      angles = DustTables.group1Angles;
      break;
    case 1:
      kinds = DustTables.group2Kinds;
      dxs = DustTables.group2Dx;
      dys = DustTables.group2Dy;
      angles = DustTables.group2Angles;
      break;
    case 2:
      kinds = DustTables.group3Kinds;
      dxs = DustTables.group3Dx;
      dys = DustTables.group3Dy;
      angles = DustTables.group3Angles;
      break;
    case 3:
      kinds = DustTables.group4Kinds;
      dxs = DustTables.group4Dx;
      dys = DustTables.group4Dy;
      angles = DustTables.group4Angles;
      break;
    case 4:
      kinds = DustTables.group5Kinds;
      dxs = DustTables.group5Dx;
      dys = DustTables.group5Dy;
      angles = DustTables.group5Angles;
      break;
    case 5:
      kinds = DustTables.group6Kinds;
      dxs = DustTables.group6Dx;
      dys = DustTables.group6Dy;
      angles = DustTables.group6Angles;
      break;
    case 6:
      kinds = DustTables.group7Kinds;
      dxs = DustTables.group7Dx;
      dys = DustTables.group7Dy;
      angles = DustTables.group7Angles;
      break;
    }
    
    for (int i = 0; i < 4; i++)
    {
      // Maps a table kind of 1..3 to a dust texture; the tables hold only these values.
      switch (kinds[i])
      {
      case 1:
        particles[i] = new Sprite(TextureLibrary.getSprite("dust_d1"));
        break;
        
      case 2:
        particles[i] = new Sprite(TextureLibrary.getSprite("dust_d2"));
        break;
        
      case 3:
        particles[i] = new Sprite(TextureLibrary.getSprite("dust_d3"));
        break;
      }
      
      group.addChild(particles[i]);
    }
    
    fader = new Fader();
    
    group.addUpdateListener(fader);
  }
  
  public final void start()
  {
    group.setVisible(true);
    
    fader.reset();
  }
  
  public final void placeAt(int x, int y)
  {
    particles[0].setTopLeft(x, y);
    particles[0].setRotation(angles[0]);
    
    // Each particle sits at the previous one's position plus the next dx and dy, so group1 placed
    // at (400,300) gives (400,300), (300,225), (410,150) and (320,110).
    for (int i = 0; i < 3; i++)
    {
      x += dxs[i];
      y += dys[i];
      
      particles[i + 1].setTopLeft(x, y);
      particles[i + 1].setRotation(angles[i + 1]);  
    }
   
  }
  
  private final class Fader implements UpdateListener
  {
    private float alpha;
    private long lastTime;

    @Override
    public final void onUpdate()
    {
      // recycle the dust
      if (alpha <= 0.1f)
      {
        group.setVisible(false);
        DustEffectManager.release(DustEffect.this);
      }
      else
      {
        // The fade starts slow: alpha steps every 40 ms from 1.0 to 0.8 and every 20 ms from 0.8
        // to 0.5, then on every update with no wait below 0.5, each step 0.01.
        if (alpha >= 0.8f)
        {
          if (System.currentTimeMillis() - lastTime < 40)
          {
            return;
          }
          
          lastTime = System.currentTimeMillis();
        } 
        else if (alpha >= 0.5f)
        {
          if (System.currentTimeMillis() - lastTime < 20)
          {
            return;
          }
          
          lastTime = System.currentTimeMillis();
        }
        
        group.setColor(1, 1, 1, alpha);
        // The double 0.01 is narrowed back to float by the compound assignment.
        alpha -= 0.01;       
      }
    }

    public final void reset()
    {
      alpha = 1.0f;
      // No colour is set here; the next step applies alpha 1.0 before decrementing.
      lastTime = System.currentTimeMillis();
    }
  }
}
