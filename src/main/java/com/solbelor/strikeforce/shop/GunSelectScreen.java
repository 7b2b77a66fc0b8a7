/*
 * Shows a weapon picker over the battle, made of a scaled background, a horizontal ItemScroller of
 * weapon icons, and two pulsing arrows. The state field drives it, and update does work only while
 * state is 1, so it can be called every frame. In state 1 it rebuilds the scroller from
 * Inventory.getWeapons(), slides the scroller up while fading the screen in, and moves to 2, then
 * to 0 when the slide ends. A tap on the centred icon calls close, which fades out while state is
 * 3, then resumes the battle and returns to 1 for the next opening. Scroll entries are pooled
 * GunGroup nodes, and each rebuild recycles them.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.widget.ItemScroller;
import com.solbelor.glengine3d.core.widget.ScrollItem;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.pool.ObjectPool;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.tutorial.WaveManager;
import java.util.ArrayList;

public final class GunSelectScreen extends ObjectPool<Node> {
   /**
    * 1 means a rebuild is pending, 2 opening, 0 open and touchable, 3 closing.
    */
   public int state;
   /**
    * Kept in the scroller's order, so indexOf(item) can be compared with the scroller's selected
    * index.
    */
   private ArrayList<Node> items;
   /**
    * True when no arrow swell is running; the update listener clears it and the animation end sets
    * it again.
    */
   private boolean swellReady;
   public Node root;
   ItemScroller scroller;
   private Sprite background;
   private Sprite leftArrow;
   private Sprite rightArrow;
   private float[] slideFromBelow;
   private float[][] fadeOut;
   private float[][] fadeIn;
   private int[] fadeFrames;
   private float[] swellScales;
   private int[] swellFrames;

   // Pooled scroll entry holding a single gun icon sprite
   static final class GunGroup extends ScrollItem {

   }

   /**
    * Holds the default field values; the public constructor chains here through this().
    */
   private GunSelectScreen() {
      super(1);
      this.state = 1;
      this.items = new ArrayList<>();
      this.swellReady = true;
   }

   public GunSelectScreen(Node parent) {
      this();
      this.root = parent.createChild();
      this.root.setVisible(true);
      this.background = new Sprite(TextureLibrary.getSprite("bg"));
      this.background.setScale(5.2F);
      this.root.addChild(this.background);
      this.background.setTopLeft(0.0F, 490.0F);
      this.scroller = new ItemScroller(236, 400, 3, 150, new Rect(0, 0, 854, 480));
      this.root.addChild(this.scroller);
      this.scroller.enableHighlight();
      this.scroller.placeAtStart();
      this.scroller.resetHighlight();
      this.leftArrow = this.root.addSprite(TextureLibrary.getSprite("change_gun_select"));
      this.leftArrow.setPosition(215.0F, 209.0F);
      this.rightArrow = this.root.addSprite(TextureLibrary.getSprite("change_gun_select"));
      // Both arrows share one texture, and flipping mirrors the right one.
      this.rightArrow.flip();
      this.rightArrow.setPosition(600.0F, 209.0F);
      // Keeps both arrows pulsing: a new swell starts only after the previous one has ended
      this.rightArrow.addUpdateListener(new UpdateListener() {
         @Override
         public final void onUpdate() {
            if (GunSelectScreen.this.swellReady) {
               Animator.getInstance().animateScale(GunSelectScreen.this.leftArrow, GunSelectScreen.this.swellFrames, GunSelectScreen.this.swellScales);
               Animator.getInstance().animateScale(GunSelectScreen.this.rightArrow, GunSelectScreen.this.swellFrames, GunSelectScreen.this.swellScales);
               GunSelectScreen.this.swellReady = false;
               GunSelectScreen.this.rightArrow.setAnimationListener(new AnimationListener() {
                  @Override
                  public final void onAnimationEnd() {
                     GunSelectScreen.this.swellReady = true;
                  }
               });
            }

         }
      });
      // Moves the scroller from y -100 up to y 170, with x held at 430.
      this.slideFromBelow = new float[]{430.0F, -100.0F, 430.0F, 170.0F};
      // Colours are RGBA with a white tint. Only alpha changes, from 1 to 0 here and from 0 to 1
      // in fadeIn.
      this.fadeOut = new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}};
      this.fadeIn = new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}};
      // Fade and slide share this single 10-frame step, so the scroller's end listener fires as
      // the fade-in completes.
      this.fadeFrames = new int[]{10};
      // Three scales give two steps, 1.0 to 1.2 and back, matching the two durations in
      // swellFrames.
      this.swellScales = new float[]{1.0F, 1.2F, 1.0F};
      this.swellFrames = new int[]{20, 20};
      this.root.setVisible(false);
   }

   public final void update() {
      switch (this.state) {
         case 1:
            this.root.setVisible(true);
            // Touch stays off until the slide ends, so icons can't be tapped while they move in.
            this.root.setTouchable(false);
            ArrayList<WeaponData> weapons = Inventory.getWeapons();
            int count = weapons.size();
            this.scroller.clear();
            // Entries from the last opening go back to the pool before new ones are taken; with 3
            // weapons, 3 are recycled and 3 taken again.
            for (Node node : this.items) this.recycle(node);
            this.items.clear();

            for (int i = 0; i < count; ++i) {
               WeaponData weapon = weapons.get(i);
               Node item = this.take();
               // Each pooled GunGroup carries one Sprite at child 0, added in createItem, which
               // makes this cast hold.
               Sprite icon = (Sprite) item.getChild(0);
               icon.setTexture(weapon.icon);
               icon.setOnClickListener(new ClickListener() {
                  @Override
                  public final void onClick() {
                     // A tap moves only one step, whatever the distance: with selected index 1,
                     // tapping index 3 scrolls once to index 2.
                     int current = GunSelectScreen.this.scroller.getSelectedIndex();
                     // Tapping a side item scrolls towards it; tapping the centred one selects it
                     if (GunSelectScreen.this.items.indexOf(item) > current)
                        GunSelectScreen.this.scroller.scrollToNext();
                     else if (GunSelectScreen.this.items.indexOf(item) < current) {
                        GunSelectScreen.this.scroller.scrollToPrevious();
                     } else {
                        // Compared by name, so choosing the weapon already in hand just closes
                        // without telling BattleUi.
                        if (!Inventory.weaponInHand.name
                              .equals(Inventory.getWeapons().get(current).name)) {
                           Inventory.weaponInHand = Inventory.getWeapons().get(current);
                           BattleUi.getInstance().selectWeapon(
                                 Inventory.weaponInHand);
                           BattleUi.getInstance().updateAmmoLabel();
                        }

                        // Runs whether or not the weapon changed.
                        GunSelectScreen.this.close();
                     }

                  }
               });
               this.scroller.addItem((ScrollItem) item);
               this.items.add(item);
            }

            Animator.getInstance().animateMove(this.scroller, this.fadeFrames, this.slideFromBelow);
            Animator.getInstance().animateColor(this.root, this.fadeFrames, this.fadeIn);
            this.scroller.setAnimationListener(new AnimationListener() {
               @Override
               public final void onAnimationEnd() {
                  // State 0 makes update idle while the screen is open; touch is restored only
                  // now.
                  GunSelectScreen.this.state = 0;
                  GunSelectScreen.this.root.setTouchable(true);
               }
            });
            this.scroller.resetPosition();
            // Stops later update calls from rebuilding while the screen is opening or open.
            this.state = 2;
         default:
      }
   }

   public final void close() {
      Animator.getInstance().animateColor(this.root, this.fadeFrames, this.fadeOut);
      // Touch goes off at once so a second tap can't start another close during the fade.
      this.root.setTouchable(false);
      this.root.setAnimationListener(new AnimationListener() {
         @Override
         public final void onAnimationEnd() {
            GunSelectScreen.this.root.setVisible(false);
            GameContext.battleController.battleNode.resume();
            BattleUi.getInstance().showHud();
            // Back to 1, so the next update call after reopening rebuilds the list from the
            // current inventory.
            GunSelectScreen.this.state = 1;
            GameConfig.state = 100;
            WaveManager.getInstance().onHintDone(14);
            WaveManager.getInstance().cancelHint(14);
         }
      });
      // Marks the closing fade; update ignores this state.
      this.state = 3;
   }

   @Override
   protected final void createItem() {
      // New entries start with a blank sprite; update sets the texture and click listener each
      // time one is taken.
      GunGroup group = new GunGroup();
      group.addChild(new Sprite(), 0);
      this.stack.push(group);
   }
}
