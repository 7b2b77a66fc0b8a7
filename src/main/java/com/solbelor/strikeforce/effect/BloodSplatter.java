/*
 * Shows a short-lived blood decal made of two randomly textured sprites under one group node,
 * which stays hidden until start rotates and places them. The inner Fader is the group's update
 * listener. It lowers the group alpha one step at most every 200 ms, and at 0.2 or below it hides
 * the group and returns it through GameEffects.release. start must run before each showing: the
 * Fader's alpha begins at 0, which onUpdate treats as already faded.
 */
package com.solbelor.strikeforce.effect;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.Random;

public final class BloodSplatter
{
  private Sprite[] bloodSprites = new Sprite[2];
  public Node group = new Node();
  private Fader fader;
  private Random random = new Random();
  private int startX, startY;
  
  public BloodSplatter()
  {
    for (int i = 0; i < 2; i++)
    {
      // nextInt(9) weights the textures: blood01 2 in 9, blood02 3 in 9, blood03 4 in 9.
      switch (random.nextInt(9))
      {
      case 0:
      case 1:
        this.bloodSprites[i] = new Sprite(TextureLibrary.getSprite("blood01"));
        break;
      case 2:
      case 3:
      case 4:
        this.bloodSprites[i] = new Sprite(TextureLibrary.getSprite("blood02"));
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        this.bloodSprites[i] = new Sprite(TextureLibrary.getSprite("blood03"));
        break;
      }
         
     
      group.addChild(this.bloodSprites[i]);
    }
    
    group.setVisible(false);

    fader = new Fader(this);
    
    group.addUpdateListener(fader);
  }
  
  public final void start()
  {   
    group.setVisible(true);
    
    // The first sprite lands at x 60..853 and y 60..479, and the second is shifted 60..109 further
    // on each axis, so (100,100) with an offset roll of 10 puts it at (170,170).
    startX = random.nextInt(794) + 60;
    startY = random.nextInt(420) + 60;
    
    for (int i = 0; i < 2; i++)
    {
      // random rotation and position
      bloodSprites[i].setRotation(random.nextInt(360)); 
      bloodSprites[i].setTopLeft(startX, startY);
      
      startX += random.nextInt(50) + 60;
      startY += random.nextInt(50) + 60;
    }
    
    // starts fader
    fader.reset();
  }

  private final class Fader implements UpdateListener
  {
    private float alpha;
    private long lastTime;
    
    private BloodSplatter owner;
    
    private int interval;
    
    public Fader(BloodSplatter owner)
    {
      this.owner = owner;
      this.interval = 200; 
    }
    
    @Override
    public final void onUpdate()
    {
      if (alpha <= 0.2f)
      {
        group.setVisible(false);
        
        GameEffects.release(owner);
      }
      else
      {
        if (System.currentTimeMillis() - lastTime < interval)
        {
          return;
        }
        
        lastTime = System.currentTimeMillis();
        
        group.setColor(1.0f, 1.0f, 1.0f, alpha);
        // The colour is applied before the decrement, so each step shows the previous alpha; about
        // 50 steps of 0.01 reach 0.5, then about 15 of 0.02 reach 0.2, roughly 13 s at 200 ms a
        // step.
        if (alpha > 0.5f)
        {
          alpha -= 0.01f;
        }
        else
        {
          alpha -= 0.02f;
        }
      }
    }
    
    public final void reset()
    {
      alpha = 1.0f;
      group.setColor(1.0f, 1.0f, 1.0f, alpha);
      lastTime = System.currentTimeMillis();
    }
  }
}
